// Stand-in for cn.finalteam:galleryfinal (not served): the gallery's image loader, colours, scroll listener and
// the FunctionConfig used when a pick gives none.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {

    final ImageLoader imageLoader;
    final ThemeConfig themeConfig;
    final PauseOnScrollListener pauseOnScrollListener;
    final FunctionConfig functionConfig;

    private CoreConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        pauseOnScrollListener = builder.pauseOnScrollListener;
        functionConfig = builder.functionConfig;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private PauseOnScrollListener pauseOnScrollListener;
        private FunctionConfig functionConfig;

        /**
         * The context argument is ignored here, unlike galleryfinal's CoreConfig.Builder, which
         * stores it in the built config.
         */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            this.pauseOnScrollListener = listener;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
