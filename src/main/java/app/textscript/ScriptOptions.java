/*
 * Read-only options: language list, download permission, default-model choice.
 */
package app.textscript;

import java.util.List;

public interface ScriptOptions {
    List getLanguages();

    boolean isDownloadEnabled();

    boolean isUseDefaultModel();
}
