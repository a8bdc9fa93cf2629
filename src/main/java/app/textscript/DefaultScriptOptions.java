/*
 * Script options that carry only languages and a download flag, built through the nested Builder.
 * Builder defaults are null languages and downloads disabled. The built instance takes the
 * builder's list reference rather than a copy.
 */
package app.textscript;

import java.util.List;

public class DefaultScriptOptions implements ScriptOptions {
    public final boolean downloadEnabled;
    public final List languages;

    public static class Builder {
        public List languages = null;
        public boolean downloadEnabled = false;

        public Builder() {
        }

        public DefaultScriptOptions build() {
            return new DefaultScriptOptions(this);
        }

        public Builder setDownloadEnabled(boolean enabled) {
            this.downloadEnabled = enabled;
            return this;
        }

        public Builder setLanguages(List languages) {
            this.languages = languages;
            return this;
        }
    }

    @Override // app.textscript.ScriptOptions
    public List getLanguages() {
        return this.languages;
    }

    @Override // app.textscript.ScriptOptions
    public boolean isDownloadEnabled() {
        return this.downloadEnabled;
    }

    @Override // app.textscript.ScriptOptions
    public boolean isUseDefaultModel() {
        // Fixed to false; the builder offers no way to choose the default model.
        return false;
    }

    public DefaultScriptOptions(Builder builder) {
        this.languages = builder.languages;
        this.downloadEnabled = builder.downloadEnabled;
    }
}
