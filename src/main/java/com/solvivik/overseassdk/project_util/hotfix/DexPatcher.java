package com.solvivik.overseassdk.project_util.hotfix;

import android.content.Context;
import android.content.pm.PackageInfo;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DexPatcher {
    private Context context;
    private File newDexDir;
    private File odexDir;
    private String tag = "FixDex";

    public DexPatcher(Context context) {
        this.context = context;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.odexDir = new File(context.getDir("odex", Context.MODE_PRIVATE), packageInfo.versionCode + "" + packageInfo.versionName);
            this.newDexDir = new File(context.getDir("newdex", Context.MODE_PRIVATE), packageInfo.versionCode + "" + packageInfo.versionName);
        } catch (Exception e) {
            this.odexDir = context.getDir("odex", Context.MODE_PRIVATE);
            this.newDexDir = context.getDir("newdex", Context.MODE_PRIVATE);
            e.printStackTrace();
        }
    }

    private Object getDexElements(ClassLoader classLoader) throws IllegalAccessException, NoSuchFieldException {
        Field declaredField = BaseDexClassLoader.class.getDeclaredField("pathList");
        declaredField.setAccessible(true);
        Object obj = declaredField.get(classLoader);
        Field declaredField2 = obj.getClass().getDeclaredField("dexElements");
        declaredField2.setAccessible(true);
        return declaredField2.get(obj);
    }

    private static Object concatArrays(Object obj, Object obj2) {
        Class<?> cls = obj.getClass();
        Class<?> cls2 = cls.getComponentType();
        int length2 = Array.getLength(obj);
        int length3 = length2 + Array.getLength(obj2);
        Object newInstance = Array.newInstance(cls2, length3);
        for (int i = 0; i < length3; i++) {
            if (i < length2) {
                Array.set(newInstance, i, Array.get(obj, i));
            } else {
                Array.set(newInstance, i, Array.get(obj2, i - length2));
            }
        }
        return newInstance;
    }

    public static void copyFile(File file, File file2) throws IOException {
        FileChannel fileChannel = null;
        FileChannel fileChannel2 = null;
        try {
            if (file2.exists()) {
                file2.delete();
            }
            file2.createNewFile();
            fileChannel = new FileInputStream(file).getChannel();
            fileChannel2 = new FileOutputStream(file2).getChannel();
            fileChannel.transferTo(0, fileChannel.size(), fileChannel2);
        } finally {
            if (fileChannel != null) {
                fileChannel.close();
            }
            if (fileChannel2 != null) {
                fileChannel2.close();
            }
        }
    }

    private void setDexElements(ClassLoader classLoader, Object obj) throws IllegalAccessException, NoSuchFieldException {
        Field declaredField = BaseDexClassLoader.class.getDeclaredField("pathList");
        declaredField.setAccessible(true);
        Object obj2 = declaredField.get(classLoader);
        Field declaredField2 = obj2.getClass().getDeclaredField("dexElements");
        declaredField2.setAccessible(true);
        declaredField2.set(obj2, obj);
    }

    private void injectDexFiles(List<File> dirs) throws IllegalAccessException, NoSuchFieldException {
        ClassLoader classLoader = this.context.getClassLoader();
        Object dexElements = getDexElements(classLoader);
        File file = new File(this.odexDir, "odex");
        if (!file.exists()) {
            file.mkdirs();
        }
        for (File dir : dirs) {
            dexElements = concatArrays(getDexElements(new BaseDexClassLoader(dir.getAbsolutePath(), file, null, classLoader)), dexElements);
        }
        setDexElements(classLoader, dexElements);
    }

    public void installNewDex() throws IOException, IllegalAccessException, NoSuchFieldException {
        if (!this.newDexDir.exists()) {
            this.newDexDir.mkdirs();
        }
        if (!this.odexDir.exists()) {
            this.odexDir.mkdirs();
        }
        for (File file : this.newDexDir.listFiles()) {
            copyFile(file, new File(this.odexDir, file.getName()));
            file.delete();
        }
        loadSortedDexFiles();
    }

    public boolean hasNewDex() {
        if (!this.newDexDir.exists()) {
            this.newDexDir.mkdirs();
        }
        return this.newDexDir.listFiles().length >= 1;
    }

    public void loadSortedDexFiles() throws IllegalAccessException, NoSuchFieldException {
        if (!this.odexDir.exists()) {
            this.odexDir.mkdirs();
        }
        File[] listFiles = this.odexDir.listFiles();
        if (listFiles != null) {
            List<File> arrayList = new ArrayList<>();
            for (File file : listFiles) {
                if (file.getName().endsWith(".dex")) {
                    arrayList.add(file);
                }
            }
            Collections.sort(arrayList, new FileTimeComparator(this));
            injectDexFiles(arrayList);
        }
    }
}
