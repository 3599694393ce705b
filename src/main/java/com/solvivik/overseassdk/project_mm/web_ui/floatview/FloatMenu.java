/*
 * Shows a draggable floating icon in its own WindowManager window, snaps it to the nearer screen
 * edge on release, and half-hides it after a period without touches. The constructor runs init,
 * which measures the screen, builds the icon and menu layout, adds the window and schedules
 * FloatHideTask on a Timer. FloatMenuHandler, on the main looper, performs the hide and dock
 * steps. The icon comes from a file cache named by the Base64 of its URL and otherwise falls back
 * to a bundled drawable, with ImageDownloadThread started when the icon is not cached. destroy
 * removes the window and stops the timer.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvivik.overseassdk.common.DimenUtils;
import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class FloatMenu extends FrameLayout implements View.OnTouchListener {
	static String TAG = "FkSdk_FloatMenu";
	/**
	 * The message code used on loadHandler for messages that carry an ImageEntity.
	 */
	static final int ICON_LOAD_MSG = 10086;
	private final int edgeInset;
	/**
	 * Horizontal translation restored on the icon container at every touch; FloatMenuHandler sets
	 * it back to 0 on message 100.
	 */
	float offsetX;
	/**
	 * True after a release on the right half of the screen. It sets the icon gravity, the
	 * direction the docked icon slides and the x used after a rotation.
	 */
	boolean isOnRight;
	/**
	 * Set on touch down and by scheduleHide, and cleared by FloatMenuHandler on message 100. Only
	 * a message that finds it true closes the panel and queues docking, so repeated hide messages
	 * dock once.
	 */
	boolean isVisible;
	/**
	 * Latches true once a move passes the 3 px threshold, and is cleared on the next touch down.
	 */
	boolean isDragging;
	LinearLayout menuLayout;
	FrameLayout iconContainer;
	Handler loadHandler;
	Context context;
	WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private ImageView iconView;
	private LinearLayout extraLayout;
	/**
	 * Touch position within the view at ACTION_DOWN. It is the origin of the drag threshold and
	 * also the grab offset subtracted from raw coordinates while dragging.
	 */
	private float downX;
	private float downY;
	private int screenWidth;
	private int screenHeight;
	private Timer timer;
	private TimerTask hideTask;
	private int menuType;
	/**
	 * Bound to the main looper, so its messages change views on the main thread whichever thread
	 * sends them.
	 */
	final Handler hideHandler;
	/**
	 * Cleared by removeCloseOverlay, which also detaches the view if it still has a parent.
	 */
	View closeOverlay;

	public FloatMenu(FloatMenuBuilder builder) {
		super(builder.context);
		this.edgeInset = 100;
		this.menuType = -1;
		this.hideHandler =  new FloatMenuHandler(this, Looper.getMainLooper());
		this.loadHandler = new ImageLoadHandler(this, Looper.getMainLooper());
		this.menuType = builder.menuType;
		this.context = builder.context;
		// init runs last because createLayout can post cached icons to loadHandler and the hide
		// path sends to hideHandler, so both handlers must already exist.
		this.init(this.context);
	}

	// Cached icons are stored under the Base64 of their URL
	private Bitmap loadCachedBitmap(String url) {
		// Needs ResourceUtils.setContext to have run, since the cache directory comes from that
		// static context.
		File cacheDir = ResourceUtils.getContext().getCacheDir();
		File picCacheDir = new File(cacheDir, "picCacheDir");
		if (!picCacheDir.exists()) {
			picCacheDir.mkdirs();
		}

		// URL-safe Base64 without line breaks, so the name holds no '/' or newline. Stored file
		// names must be produced with exactly this encoding to match.
		String cacheName = Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);

		// Checks each file name in the cache directory; the first exact match is decoded and
		// returned, and null means the icon is not cached.
		File[] files = picCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (cacheName.equals(file.getName())) {
					Message msg = Message.obtain();
					msg.what = ICON_LOAD_MSG;
					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					ImageEntity entity = new ImageEntity();
					msg.obj = entity;
					loadHandler.sendMessage(msg);
					return bitmap;
				}
			}
		}
		return null;
	}

	private View createLayout(Context context) {
		FrameLayout root = new FrameLayout(context);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootParams.gravity = Gravity.CENTER;
		root.setLayoutParams(rootParams);
		// menuLayout is added after the icon container, so the FrameLayout draws it above the
		// icon.
		this.menuLayout = new LinearLayout(context);
		this.iconContainer = new FrameLayout(context);
		// The container is a 51 dp square; half of that, 25.5 dp, is how far FloatMenuHandler
		// slides it when docking.
		FrameLayout.LayoutParams
				iconContainerParams = new FrameLayout.LayoutParams(
				DimenUtils.dp2px(context, 51.0F),
				DimenUtils.dp2px(context, 51.0F)
		);
		this.iconContainer.setLayoutParams(iconContainerParams);
		iconContainerParams.gravity = Gravity.CENTER;
		this.iconView = new ImageView(context);
		FrameLayout.LayoutParams iconParams = this
				.createIconParams();
		this.iconView.setLayoutParams(iconParams);
		this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String iconUrl = ApplicationCache.getInstance().getInitModel().getFloatIconUrl();
		// Without an icon URL there is no cached icon. A cached icon wins over the bundled
		// "ss_float_icon".
		Bitmap cachedIcon = TextUtils.isEmpty(iconUrl) ? null : this.loadCachedBitmap(iconUrl);
		Bitmap defaultIcon = BitmapFactory.decodeResource(context.getResources(),
				ResourceUtils.getDrawableRes("ss_float_icon"));
		if (cachedIcon != null) {
			iconView.setImageBitmap(cachedIcon);
		} else {
			iconView.setImageBitmap(defaultIcon);
		}
		// Runs even when a cached icon is already shown: on a cache hit it posts the bitmap again
		// through loadHandler, and on a miss it starts a download.
		if (!TextUtils.isEmpty(iconUrl)) {
			this.loadIcon(iconUrl, iconView);
		}

		this.iconContainer.addView(iconView);
		root.addView(this.iconContainer);
		// onTouch always returns false, so the root's own touch handling still runs and delivers
		// taps to FloatMenuToggleListener.
		root.setOnTouchListener(this);
		root.setOnClickListener(new FloatMenuToggleListener(this, context, cachedIcon, defaultIcon));
		root.addView(this.menuLayout);
		return root;
	}

	final void loadIcon(String url, ImageView imageView) {
		// On a hit, hasCachedIcon has already posted the bitmap to loadHandler, so this branch
		// only logs; on a miss ImageDownloadThread fetches the icon.
		if (hasCachedIcon(url, imageView)) {
			LogUtils.d("NativePayDialogController: 指定的图片已存在");
		} else {
			new ImageDownloadThread(this, url, imageView).start();
		}
	}

	/**
	 * Gravity RIGHT or LEFT on both the icon and its container keeps the icon flush with
	 * the edge it is docked to.
	 */
	private void setIconGravity(boolean isRight) {
		if (isRight) {
			FrameLayout.LayoutParams
					iconParams = (FrameLayout.LayoutParams) this.iconView.getLayoutParams();
			iconParams.gravity = Gravity.RIGHT;
			this.iconView.setLayoutParams(iconParams);
			FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) this.iconContainer
					.getLayoutParams();
			containerParams.gravity = Gravity.RIGHT;
			this.iconContainer.setLayoutParams(containerParams);
		} else {
			FrameLayout.LayoutParams
					iconParams = (FrameLayout.LayoutParams) this.iconView.getLayoutParams();
			iconParams.gravity = Gravity.LEFT;
			this.iconView.setLayoutParams(iconParams);
			FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) this.iconContainer
					.getLayoutParams();
			containerParams.gravity = Gravity.LEFT;
			this.iconContainer.setLayoutParams(containerParams);
		}
	}

	private void init(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		this.windowManager.getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		this.layoutParams = new WindowManager.LayoutParams();
		this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// With gravity TOP|LEFT, x and y are offsets from the top-left corner.
		this.layoutParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE leaves key input with the window underneath, and
		// FLAG_LAYOUT_IN_SCREEN places the window relative to the whole screen.
		this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
		this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Overwrites the metrics values just read with Display.getWidth and getHeight.
		this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
		this.screenHeight = this.windowManager.getDefaultDisplay().getHeight();
		this.layoutParams.x = 0;
		// Starts at the left edge, with y at half the screen height minus one icon height (51 dp
		// in pixels).
		this.layoutParams.y = this.screenHeight / 2 - DimenUtils.dp2px(context, 51.0F);
		View layoutView = this.createLayout(context);
		this.addView(layoutView);
		this.bringToFront();
		// The window must be added before any updateViewLayout call in show, onTouch or
		// onConfigurationChanged, because WindowManager rejects updates for views it does not
		// hold.
		this.windowManager.addView(this, this.layoutParams);
		// The Timer must exist before scheduleHide, which schedules nothing while timer is null.
		this.timer = new Timer();
		// isOnRight starts false, so the icon begins left-aligned, matching x = 0.
		this.setIconGravity(this.isOnRight);
		this.menuLayout.setVisibility(GONE);
		this.scheduleHide();
	}

	/**
	 * Uses the same lookup as loadCachedBitmap, but passes the bitmap and its target ImageView to
	 * loadHandler instead of returning them, so the image is applied on the main thread.
	 */
	private boolean hasCachedIcon(String url, ImageView imageView) {
		File cacheDir = ResourceUtils.getContext().getCacheDir();
		File picCacheDir = new File(cacheDir, "picCacheDir");
		if (!picCacheDir.exists()) {
			picCacheDir.mkdirs();
		}

		String cacheName = Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
		File[] files = picCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (cacheName.equals(file.getName())) {
					Message msg = Message.obtain();
					msg.what = ICON_LOAD_MSG;
					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					ImageEntity entity = new ImageEntity();
					entity.setBitmap(bitmap);
					entity.setImageView(imageView);
					msg.obj = entity;
					this.loadHandler.sendMessage(msg);
					return true;
				}
			}
		}
		return false;
	}

	private FrameLayout.LayoutParams createIconParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		params.gravity = Gravity.CENTER;
		return params;
	}

	/**
	 * Cancels only the current task; the Timer stays alive for the next scheduleHide.
	 */
	private void cancelHideTask() {
		if (this.hideTask != null) {
			this.hideTask.cancel();
			this.hideTask = null;
		}

	}

	/**
	 * Takes the view that closes the open menu on an outside tap off the activity, once the menu
	 * closes another way.
	 */
	final void removeCloseOverlay() {
		if (this.closeOverlay != null && this.closeOverlay.getParent() != null) {
			((ViewGroup) this.closeOverlay.getParent()).removeView(this.closeOverlay);
		}
		this.closeOverlay = null;
	}

	/**
	 * Exceptions are swallowed, so destroy completes even if the view is not in the window.
	 */
	private void removeFromWindow() {
		try {
			this.windowManager.removeView(this);
		} catch (Exception e) {
		}
	}

	/**
	 * FloatHideTask first fires after 6 s, then every 3 s. Each call replaces the previous
	 * task, and nothing is scheduled once the timer is gone.
	 */
	private void scheduleHide() {
		isVisible = true;
		if (hideTask != null) {
			try {
				hideTask.cancel();
				hideTask = null;
			} catch (Exception e) {
			}
		}
		hideTask = new FloatHideTask(this);
		// isVisible was just set to true, so only the timer check decides whether anything is
		// scheduled.
		if (isVisible && timer != null) {
			timer.schedule(hideTask, 6000L, 3000L);
		}
	}

	/**
	 * Sends message 100, which closes the panel and, a second later, docks the icon, then cancels
	 * the pending hide task. An IllegalArgumentException is swallowed.
	 */
	public void hide() {
		try {
			this.setVisibility(GONE);
			Message msg = this.hideHandler.obtainMessage();
			msg.what = 100;
			this.hideHandler.sendMessage(msg);
			this.cancelHideTask();
		} catch (IllegalArgumentException e) {
		}

	}

	/**
	 * Restores visibility and the 0.9 window alpha but does not reschedule the hide task.
	 */
	public void show() {
		this.setVisibility(VISIBLE);
		this.isVisible = true;
		this.layoutParams.alpha = 0.9F;
		this.windowManager.updateViewLayout(this, this.layoutParams);
	}

	/**
	 * hide posts message 100 before the window is removed. Cancelling the timer stops later
	 * scheduling, and removeMessages(1) drops a dock message already queued.
	 */
	public void destroy() {
		this.hide();
		this.removeFromWindow();
		this.cancelHideTask();
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}

		try {
			this.hideHandler.removeMessages(1);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A hidden menu is not repositioned.
		if (this.getVisibility() != GONE) {
			DisplayMetrics metrics = new DisplayMetrics();
			this.windowManager.getDefaultDisplay().getMetrics(metrics);
			this.screenWidth = metrics.widthPixels;
			this.screenHeight = metrics.heightPixels;
			int oldX = this.layoutParams.x;
			int oldY = this.layoutParams.y;
			// Both orientations get the same treatment: a right-docked icon moves to the new
			// screenWidth and a left-docked one keeps its x, while y is always kept. Example:
			// right-docked at x 1080, rotating to a 2340 px wide screen sets x to 2340.
			switch (newConfig.orientation) {
				case Configuration.ORIENTATION_PORTRAIT:
					if (this.isOnRight) {
						this.layoutParams.x = this.screenWidth;
						this.layoutParams.y = oldY;
					} else {
						this.layoutParams.x = oldX;
						this.layoutParams.y = oldY;
					}
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					if (this.isOnRight) {
						this.layoutParams.x = this.screenWidth;
						this.layoutParams.y = oldY;
					} else {
						this.layoutParams.x = oldX;
						this.layoutParams.y = oldY;
					}
					break;
			}

			this.windowManager.updateViewLayout(this, this.layoutParams);
		}

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Each touch event cancels the hide task and undoes docking by restoring offsetX and full
		// alpha; hiding is scheduled again only on ACTION_UP.
		this.cancelHideTask();
		this.iconContainer.setTranslationX(this.offsetX);
		this.iconContainer.setAlpha(1.0F);
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.downX = event.getX();
				this.downY = event.getY();
				isVisible = true;
				this.layoutParams.alpha = 0.9F;
				this.windowManager.updateViewLayout(this, this.layoutParams);
				this.isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = event.getX();
				float moveY = event.getY();
				// A drag starts when either axis moves more than 3 px and then follows every move,
				// since the finger stays near downX and downY inside a window that follows it.
				if (this.isDragging || Math.abs(this.downX - moveX) > 3.0F
						|| Math.abs(this.downY - moveY) > 3.0F) {
					// Example: grabbed at downX 40 with the finger at raw x 500, the window x
					// becomes 460, which keeps the grab point under the finger.
					this.isDragging = true;
					this.layoutParams.x = (int) (x - this.downX);
					this.layoutParams.y = (int) (y - this.downY);
					this.windowManager.updateViewLayout(this,
							this.layoutParams);
					// Dragging closes the panel and its overlay.
					this.menuLayout.setVisibility(View.GONE);
					this.removeCloseOverlay();
				}
				break;
			// Example: with screenWidth 1080 the threshold is 540, so a release at x 600 snaps to
			// 1080 on the right and a release at x 539 snaps to 0 on the left.
			case MotionEvent.ACTION_UP:
				// Snap to the nearer screen edge
				if (this.layoutParams.x >= this.screenWidth / 2) {
					this.layoutParams.x = this.screenWidth;
					this.isOnRight = true;
				} else if (this.layoutParams.x < this.screenWidth / 2) {
					this.isOnRight = false;
					this.layoutParams.x = 0;
				}
				this.setIconGravity(this.isOnRight);
				this.scheduleHide();
				this.windowManager.updateViewLayout(this, this.layoutParams);
				this.downY = 0.0F;
				this.downX = 0.0F;
				break;
			// A cancelled gesture neither snaps nor reschedules, so the hide task stays cancelled
			// until the next ACTION_UP.
			case MotionEvent.ACTION_CANCEL:
				break;
		}
		return false;
	}
}
