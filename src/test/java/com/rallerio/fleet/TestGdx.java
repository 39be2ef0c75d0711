package com.rallerio.fleet;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * Runs the game's own classes without a window: real files, preferences and image decoding, a GL
 * that only numbers textures, a 480x800 display, and sounds and music that only record whether
 * they play.
 */
public final class TestGdx {
	public static float delta = 1 / 60f;
	public static boolean exited;
	/** Every line the program logged through Gdx.app.log. */
	public static final java.util.List<String> log = new java.util.ArrayList<String>();
	public static final Map<String, Preferences> preferences = new HashMap<String, Preferences>();
	private static InputProcessor processor;

	/** Records play, pause and stop; answers isPlaying. */
	public static final class AudioState implements InvocationHandler {
		public boolean playing;

		public Object invoke(Object proxy, Method m, Object[] args) {
			String n = m.getName();
			if (n.equals("play")) {
				playing = true;
			} else if (n.equals("pause") || n.equals("stop"))
				playing = false;
			else if (n.equals("isPlaying"))
				return playing;
			return defaultValue(m.getReturnType());
		}
	}

	public static AudioState state(Object audio) {
		return (AudioState) Proxy.getInvocationHandler(audio);
	}

	static Object defaultValue(Class<?> type) {
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == long.class)
			return 0L;
		if (type == float.class)
			return 0f;
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T mock(Class<T> type, final InvocationHandler answers) {
		return (T) Proxy.newProxyInstance(TestGdx.class.getClassLoader(), new Class[] { type }, answers);
	}

	public static void init() {
		exited = false;
		log.clear();
		if (Gdx.files != null)
			return;
		GdxNativesLoader.load();
		// The game runs with GL20, where any texture size is allowed.
		com.badlogic.gdx.graphics.Texture.setEnforcePotImages(false);
		Gdx.files = new LwjglFiles();
		final GL11 gl = mock(GL11.class, new InvocationHandler() {
			int textures;

			public Object invoke(Object p, Method m, Object[] a) {
				// Each texture gets its own handle, so that disposing one counts.
				if (m.getName().equals("glGenTextures"))
					((java.nio.IntBuffer) a[1]).put(0, ++textures);
				return defaultValue(m.getReturnType());
			}
		});
		Gdx.gl = Gdx.gl10 = Gdx.gl11 = gl;
		Gdx.graphics = mock(Graphics.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				if (n.equals("getWidth"))
					return 480;
				if (n.equals("getHeight"))
					return 800;
				if (n.equals("getDeltaTime") || n.equals("getRawDeltaTime"))
					return delta;
				if (n.startsWith("getGL"))
					return gl;
				return defaultValue(m.getReturnType());
			}
		});
		Gdx.audio = mock(Audio.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				if (m.getName().equals("newSound"))
					return mock(Sound.class, new AudioState());
				if (m.getName().equals("newMusic"))
					return mock(Music.class, new AudioState());
				return null;
			}
		});
		Gdx.input = mock(Input.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				if (m.getName().equals("setInputProcessor"))
					processor = (InputProcessor) a[0];
				if (m.getName().equals("getInputProcessor"))
					return processor;
				return defaultValue(m.getReturnType());
			}
		});
		Gdx.app = mock(Application.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				if (n.equals("getPreferences")) {
					if (!preferences.containsKey(a[0]))
						preferences.put((String) a[0], new LwjglPreferences((String) a[0]));
					return preferences.get(a[0]);
				}
				if (n.equals("exit"))
					exited = true;
				if (n.equals("log"))
					log.add(a[0] + ": " + a[1]);
				if (n.equals("getType"))
					return Application.ApplicationType.Desktop;
				if (n.equals("postRunnable"))
					((Runnable) a[0]).run();
				return defaultValue(m.getReturnType());
			}
		});
	}

	/** Forgets the loaded preferences, as a new start of the program would. */
	public static void restart() {
		preferences.clear();
	}

	/** Renders the game for the given seconds at 60 frames a second. */
	public static void run(FleetGame game, float seconds) {
		for (int i = 0; i < seconds / delta; i++)
			game.render();
	}

	/** Touches the middle of the actor through the input processor the screen set. */
	public static void tap(Actor actor) {
		com.badlogic.gdx.math.Vector2 p = actor.localToStageCoordinates(
				new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(p.x, p.y);
	}

	/** A tap at a point of the 480x800 stage (the screen's y runs down). */
	public static void touch(float x, float y) {
		processor.touchDown((int) x, (int) (800 - y), 0, 0);
		processor.touchUp((int) x, (int) (800 - y), 0, 0);
	}

	/** The n-th actor (depth first) that is of the type or has a listener of it. */
	public static Actor find(Stage stage, Class<?> type, int n) {
		java.util.List<Actor> found = new java.util.ArrayList<Actor>();
		collect(stage.getRoot(), type, found);
		return n < found.size() ? found.get(n) : null;
	}

	public static int count(Stage stage, Class<?> type) {
		java.util.List<Actor> found = new java.util.ArrayList<Actor>();
		collect(stage.getRoot(), type, found);
		return found.size();
	}

	private static void collect(Actor actor, Class<?> type, java.util.List<Actor> found) {
		boolean match = type.isInstance(actor);
		for (com.badlogic.gdx.scenes.scene2d.EventListener l : actor.getListeners())
			match |= type.isInstance(l);
		if (match)
			found.add(actor);
		if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group)
			for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren())
				collect(child, type, found);
	}

	public static InputProcessor input() {
		return processor;
	}
}
