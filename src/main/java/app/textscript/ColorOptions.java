/*
 * Immutable script options with a highlight color, built through the nested Builder. The
 * constructor copies each builder field once, so later setter calls do not change an instance that
 * has already been built, though the languages list is the same reference. Builder defaults are
 * useDefaultModel true, languages null and downloadEnabled false.
 */
package app.textscript;

import android.graphics.Color;

import java.util.List;

public class ColorOptions implements ScriptOptions {
    public final boolean downloadEnabled;
    public final int highlightColor;
    /**
     * Holds the builder's list reference itself, so changes made to that list later still show
     * here.
     */
    public final List languages;
    public final boolean useDefaultModel;

    public static class Builder {
        /**
         * With no setter, every built instance keeps this default, opaque red.
         */
        public int highlightColor = Color.RED;
        public boolean useDefaultModel = true;
        public List languages = null;
        public boolean downloadEnabled = false;

        public Builder() {
        }

        /**
         * Each call returns a new instance built from the builder's current values, so one builder
         * can produce several of them.
         */
        public ColorOptions build() {
            return new ColorOptions(this);
        }

        public Builder setDownloadEnabled(boolean enabled) {
            this.downloadEnabled = enabled;
            return this;
        }

        public Builder setLanguages(List languages) {
            this.languages = languages;
            return this;
        }

        public Builder setUseDefaultModel(boolean useDefaultModel) {
            this.useDefaultModel = useDefaultModel;
            return this;
        }
    }

    public int getHighlightColor() {
        return this.highlightColor;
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
        return this.useDefaultModel;
    }

    public ColorOptions(Builder builder) {
        this.highlightColor = builder.highlightColor;
        this.useDefaultModel = builder.useDefaultModel;
        this.languages = builder.languages;
        this.downloadEnabled = builder.downloadEnabled;
    }
}
