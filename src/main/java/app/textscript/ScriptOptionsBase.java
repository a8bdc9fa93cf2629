/*
 * Abstract base adding nothing; subclasses implement all three interface methods.
 */
package app.textscript;

public abstract class ScriptOptionsBase implements ScriptOptions {
}
