/*
 * Loads extra dex files into the app's own class loader at runtime by reflection. New files are
 * staged in a newdex folder, and installNewDex moves them into an odex folder kept per app
 * version. loadSortedDexFiles builds a BaseDexClassLoader for each .dex there and puts its
 * dexElements in front of the app loader's pathList. Earlier elements are searched first, so
 * classes in the added files win over the app's own, and the newest file is searched first.
 */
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

    public DexPatcher(Context context) {
        this.context = context;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Folder names join versionCode and versionName (12 and 1.3 give 121.3), so files from
            // another app version are not picked up; if package info fails, the bare folders are
            // used.
            this.odexDir = new File(context.getDir("odex", Context.MODE_PRIVATE), packageInfo.versionCode + "" + packageInfo.versionName);
            this.newDexDir = new File(context.getDir("newdex", Context.MODE_PRIVATE), packageInfo.versionCode + "" + packageInfo.versionName);
        } catch (Exception e) {
            this.odexDir = context.getDir("odex", Context.MODE_PRIVATE);
            this.newDexDir = context.getDir("newdex", Context.MODE_PRIVATE);
            e.printStackTrace();
        }
    }

    /**
     * Reads the private pathList field of BaseDexClassLoader, then its dexElements array; throws
     * if the runtime lacks these fields.
     */
    private Object getDexElements(ClassLoader classLoader) throws IllegalAccessException, NoSuchFieldException {
        Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object pathList = pathListField.get(classLoader);
        Field dexElementsField = pathList.getClass().getDeclaredField("dexElements");
        dexElementsField.setAccessible(true);
        return dexElementsField.get(pathList);
    }

    /**
     * Builds a new array of the first array's component type with first's items, then second's:
     * lengths 2 and 3 give indices 0-1 from first and 2-4 from second.
     */
    private static Object concatArrays(Object first, Object second) {
        Class<?> arrayType = first.getClass();
        Class<?> componentType = arrayType.getComponentType();
        int firstLength = Array.getLength(first);
        int totalLength = firstLength + Array.getLength(second);
        Object result = Array.newInstance(componentType, totalLength);
        for (int i = 0; i < totalLength; i++) {
            if (i < firstLength) {
                Array.set(result, i, Array.get(first, i));
            } else {
                Array.set(result, i, Array.get(second, i - firstLength));
            }
        }
        return result;
    }

    /**
     * Replaces target with a full copy of source by channel transfer; both channels are closed
     * even on failure.
     */
    public static void copyFile(File source, File target) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel targetChannel = null;
        try {
            if (target.exists()) {
                target.delete();
            }
            target.createNewFile();
            sourceChannel = new FileInputStream(source).getChannel();
            targetChannel = new FileOutputStream(target).getChannel();
            sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);
        } finally {
            if (sourceChannel != null) {
                sourceChannel.close();
            }
            if (targetChannel != null) {
                targetChannel.close();
            }
        }
    }

    private void setDexElements(ClassLoader classLoader, Object dexElements) throws IllegalAccessException, NoSuchFieldException {
        Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object pathList = pathListField.get(classLoader);
        Field dexElementsField = pathList.getClass().getDeclaredField("dexElements");
        dexElementsField.setAccessible(true);
        dexElementsField.set(pathList, dexElements);
    }

    private void injectDexFiles(List<File> dexFiles) throws IllegalAccessException, NoSuchFieldException {
        ClassLoader classLoader = this.context.getClassLoader();
        Object dexElements = getDexElements(classLoader);
        // Optimized output for each loaded dex goes in an odex subfolder of odexDir.
        File optimizedDir = new File(this.odexDir, "odex");
        if (!optimizedDir.exists()) {
            optimizedDir.mkdirs();
        }
        for (File dexFile : dexFiles) {
            // Each new loader's elements go in front of the accumulated array, so files later in
            // the sorted list end up earliest in the search order.
            dexElements = concatArrays(getDexElements(new BaseDexClassLoader(dexFile.getAbsolutePath(), optimizedDir, null, classLoader)), dexElements);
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
        // Each staged entry is copied into the version folder, and the staged copy is deleted.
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
        // True when the staging folder holds at least one entry of any kind.
        return this.newDexDir.listFiles().length >= 1;
    }

    public void loadSortedDexFiles() throws IllegalAccessException, NoSuchFieldException {
        if (!this.odexDir.exists()) {
            this.odexDir.mkdirs();
        }
        File[] files = this.odexDir.listFiles();
        if (files != null) {
            List<File> dexFiles = new ArrayList<>();
            for (File file : files) {
                // Only names ending in .dex are loaded; other files in the folder are ignored.
                if (file.getName().endsWith(".dex")) {
                    dexFiles.add(file);
                }
            }
            // Oldest modification time first; the prepending in injectDexFiles turns this into
            // newest-first precedence.
            Collections.sort(dexFiles, new FileTimeComparator());
            injectDexFiles(dexFiles);
        }
    }
}
