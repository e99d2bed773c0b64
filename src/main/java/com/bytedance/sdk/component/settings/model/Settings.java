package com.bytedance.sdk.component.settings.model;

/**
 * A request's settings; a request holds one of its own.
 */
public class Settings {
}
