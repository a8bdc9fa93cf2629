package app.calls;

/**
 * Type token classes for Gson generic type resolution.
 */
public final class ObjectTypeToken extends com.google.gson.reflect.TypeToken<Object> {}
