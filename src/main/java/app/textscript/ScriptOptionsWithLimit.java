/*
 * Script options that add a candidate limit, built through the nested Builder. The constructor
 * copies each builder field once, so later setter calls leave instances already built unchanged,
 * except that the languages list is the same reference. Builder defaults are a limit of 10,
 * useDefaultModel true, languages null and downloads disabled.
 */
package app.textscript;

import java.util.List;

public class ScriptOptionsWithLimit implements ScriptOptions {
    public final int candidateLimit;
    public final boolean downloadEnabled;
    public final List languages;
    public final boolean useDefaultModel;

    public static class Builder {
        /**
         * The setter stores any int without a range check, so 0 or a negative limit passes through
         * unchanged.
         */
        public int candidateLimit = 10;
        public boolean useDefaultModel = true;
        public List languages = null;
        public boolean downloadEnabled = false;

        public Builder() {
        }

        public ScriptOptionsWithLimit build() {
            return new ScriptOptionsWithLimit(this);
        }

        public Builder setCandidateLimit(int limit) {
            this.candidateLimit = limit;
            return this;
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

    public int getCandidateLimit() {
        return this.candidateLimit;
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

    /**
     * Fields are copied one at a time from the builder; the builder is not kept afterward.
     */
    public ScriptOptionsWithLimit(Builder builder) {
        this.candidateLimit = builder.candidateLimit;
        this.useDefaultModel = builder.useDefaultModel;
        this.languages = builder.languages;
        this.downloadEnabled = builder.downloadEnabled;
    }
}
