package debug

/** A short log tag for an object: its class's simple name. */
fun logTag(any: Any): String = any.javaClass.simpleName.ifEmpty { any.javaClass.name }
