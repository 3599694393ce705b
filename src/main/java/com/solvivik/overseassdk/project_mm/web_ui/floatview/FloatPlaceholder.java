package com.solvivik.overseassdk.project_mm.web_ui.floatview;

/**
 * An empty package-private class with no fields or methods.
 */
class FloatPlaceholder {

}
