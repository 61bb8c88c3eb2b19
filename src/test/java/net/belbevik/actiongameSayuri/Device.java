// Stand-in for the device: what Robolectric lacks of the Android device that runs the game.
package net.belbevik.actiongameSayuri;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's part, which Robolectric lacks: a surface whose lockCanvas draws into
 * a Bitmap and whose unlockCanvasAndPost shows it, the surfaceCreated call that the device makes,
 * media info for the raw sounds, and a finger that touches the screen. The tests and the start
 * command launch the launcher Activity through it.
 */
class Device implements SurfaceHolder {
	static final int S_TITLE = 0, S_PLAY = 1, S_GAMEOVER = 2, S_CLEAR = 3;

	final ActionGameSayuriActivity activity;
	final ActionView view;
	private final Bitmap screen;
	/** Held while the game draws a frame; fair, so that a waiting test asks between every two frames. */
	private final ReentrantLock drawing = new ReentrantLock(true);
	private final Condition framed = drawing.newCondition();
	private Thread loop;

	private Device(ActionGameSayuriActivity activity) {
		this.activity = activity;
		this.view = (ActionView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
	}

	/** Launches the launcher Activity; the game loop waits for start(). */
	static Device launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return new Device(Robolectric.buildActivity(ActionGameSayuriActivity.class).setup().get());
	}

	/** With stage saved: launches, answers Yes to the continue prompt, starts and touches the title. */
	static Device play(int stage) {
		saveStage(stage);
		Device device = launch();
		if (stage > 1) {
			device.answer(AlertDialog.BUTTON_POSITIVE);
		}
		device.start().press(400, 100, () -> scene() == S_PLAY);
		return device;
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
	}

	static void saveStage(int stage) {
		prefs().edit().putInt("stage", stage).commit();
	}

	/** Presses a button of the continue prompt. */
	void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int scene() {
		return (Integer) get(ActionView.class, "scene");
	}

	MediaPlayer sound(int n) {
		return ((MediaPlayer[]) get(view, "mSePlayer"))[n];
	}

	/** Runs change between two frames of the game loop. */
	void edit(Runnable change) {
		drawing.lock();
		try {
			change.run();
		} finally {
			drawing.unlock();
		}
	}

	/** Puts these enemies in the game in place of the stage's; the game's own list of them. */
	Vector<Enemy> enemies(Enemy... enemies) {
		Vector<Enemy> list = new Vector<>(Arrays.asList(enemies));
		edit(() -> set(ActionView.class, "enemys", list));
		return list;
	}

	/** Puts a knight or an enemy at pixel position (x, y). */
	static void place(Object sprite, int x, int y) {
		set(sprite, "x", x);
		set(sprite, "y", y);
	}

	/** The surface is created: the game loop starts and draws the title. */
	Device start() {
		set(view, "holder", this);
		view.surfaceCreated(this);
		loop = (Thread) get(view, "thread");
		await(() -> get(ActionView.class, "init").equals(-1));
		return this;
	}

	/** The surface is destroyed: the loop ends; true if its thread had stopped when surfaceDestroyed returned. */
	boolean stop() throws InterruptedException {
		if (get(view, "thread") != null) {
			view.surfaceDestroyed(this);
		}
		boolean stopped = !loop.isAlive();
		loop.join(5000);
		return stopped;
	}

	/** Touches (x, y) for ms milliseconds. */
	void tap(int x, int y, long ms) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		Thread.sleep(ms);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Touches (x, y) until the game answers with done, and lets go before its next frame. */
	boolean press(int x, int y, BooleanSupplier done) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		drawing.lock();
		try {
			return await(done);
		} finally {
			touch(MotionEvent.ACTION_UP, x, y);
			drawing.unlock();
		}
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Waits up to 20 s, as the game loop runs, for done, which it asks between two frames. */
	boolean await(BooleanSupplier done) {
		return await(done, 20000);
	}

	boolean await(BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		drawing.lock();
		try {
			while (!done.getAsBoolean()) {
				if (System.currentTimeMillis() > end) {
					return false;
				}
				framed.await(10, TimeUnit.MILLISECONDS);
			}
			return true;
		} catch (InterruptedException e) {
			return false;
		} finally {
			drawing.unlock();
		}
	}

	/** A copy of the last frame shown. */
	Bitmap screen() {
		Bitmap[] copy = new Bitmap[1];
		edit(() -> copy[0] = screen.copy(Bitmap.Config.ARGB_8888, false));
		return copy[0];
	}

	/** Whether the screen shows colour anywhere in the rectangle. */
	boolean shows(int colour, int left, int top, int right, int bottom) {
		Bitmap shown = screen();
		for (int y = top; y < bottom; y++) {
			for (int x = left; x < right; x++) {
				if (shown.getPixel(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	void save(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Reads a field of the game, static when target is a Class. */
	static Object get(Object target, String name) {
		try {
			return field(target, name).get(target instanceof Class ? null : target);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts the game into the state a job starts from. */
	static void set(Object target, String name, Object value) {
		try {
			field(target, name).set(target instanceof Class ? null : target, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Object target, String name) throws NoSuchFieldException {
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	// SurfaceHolder

	@Override
	public Canvas lockCanvas() {
		drawing.lock();
		return new Canvas(screen);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		framed.signalAll();
		drawing.unlock();
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, screen.getWidth(), screen.getHeight());
	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override public void addCallback(Callback callback) {}
	@Override public void removeCallback(Callback callback) {}
	@Override public void setType(int type) {}
	@Override public void setFixedSize(int width, int height) {}
	@Override public void setSizeFromLayout() {}
	@Override public void setFormat(int format) {}
	@Override public void setKeepScreenOn(boolean screenOn) {}
}
