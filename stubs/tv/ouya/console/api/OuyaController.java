/*
 * Small working replacement for OUYA's controller library, with the members the game calls. Each
 * pad is a controller keyed by its events' device id, made when the first key or motion event
 * from that device arrives. Key events keep which buttons are held and which went down since the
 * last startOfFrame(); joystick motion events keep the two sticks' axes. The constants carry the
 * console's codes: O, U, Y, L1, R1 are Android's gamepad keys A, X, Y, L1, R1, MENU is the menu
 * key, and the left and right sticks are the X/Y and Z/RZ axes.
 */
package tv.ouya.console.api;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.HashSet;

public class OuyaController {
	public static final int BUTTON_O = KeyEvent.KEYCODE_BUTTON_A;
	public static final int BUTTON_U = KeyEvent.KEYCODE_BUTTON_X;
	public static final int BUTTON_Y = KeyEvent.KEYCODE_BUTTON_Y;
	public static final int BUTTON_MENU = KeyEvent.KEYCODE_MENU;
	public static final int BUTTON_L1 = KeyEvent.KEYCODE_BUTTON_L1;
	public static final int BUTTON_R1 = KeyEvent.KEYCODE_BUTTON_R1;
	public static final int AXIS_LS_X = MotionEvent.AXIS_X;
	public static final int AXIS_LS_Y = MotionEvent.AXIS_Y;
	public static final int AXIS_RS_X = MotionEvent.AXIS_Z;
	public static final int AXIS_RS_Y = MotionEvent.AXIS_RZ;
	private static final int[] STICK_AXES = {AXIS_LS_X, AXIS_LS_Y, AXIS_RS_X, AXIS_RS_Y};
	
	private static final HashMap<Integer, OuyaController> controllers = new HashMap<Integer, OuyaController>();
	
	private final HashSet<Integer> held = new HashSet<Integer>();
	private final HashSet<Integer> pressedThisFrame = new HashSet<Integer>();
	private final HashMap<Integer, Float> axes = new HashMap<Integer, Float>();
	
	/** Starts with no pads known. */
	public static void init(Context context) {
		controllers.clear();
	}
	
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		OuyaController controller = controllerFor(event.getDeviceId());
		if(!isButton(keyCode)) return false;
		// A key held down repeats its down event; only the first one is a press.
		if(controller.held.add(keyCode)) controller.pressedThisFrame.add(keyCode);
		return true;
	}
	
	public static boolean onKeyUp(int keyCode, KeyEvent event) {
		OuyaController controller = controllerFor(event.getDeviceId());
		if(!isButton(keyCode)) return false;
		controller.held.remove(keyCode);
		return true;
	}
	
	public static boolean onGenericMotionEvent(MotionEvent event) {
		OuyaController controller = controllerFor(event.getDeviceId());
		if(!event.isFromSource(InputDevice.SOURCE_JOYSTICK)) return false;
		for(int axis : STICK_AXES) controller.axes.put(axis, event.getAxisValue(axis));
		return true;
	}
	
	public static OuyaController getControllerByDeviceId(int deviceId) {
		return controllers.get(deviceId);
	}
	
	public static void startOfFrame() {
		for(OuyaController controller : controllers.values()) controller.pressedThisFrame.clear();
	}
	
	public boolean buttonPressedThisFrame(int button) {
		return pressedThisFrame.contains(button);
	}
	
	public boolean getButton(int button) {
		return held.contains(button);
	}
	
	public float getAxisValue(int axis) {
		Float value = axes.get(axis);
		return value == null ? 0f : value;
	}
	
	private static boolean isButton(int keyCode) {
		return KeyEvent.isGamepadButton(keyCode) || keyCode == BUTTON_MENU;
	}
	
	private static OuyaController controllerFor(int deviceId) {
		OuyaController controller = controllers.get(deviceId);
		if(controller == null) {
			controller = new OuyaController();
			controllers.put(deviceId, controller);
		}
		return controller;
	}
}
