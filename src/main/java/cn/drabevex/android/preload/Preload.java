package cn.drabevex.android.preload;

/**
 * One item that the splash screen loads before the app starts.
 */
public class Preload {
}
