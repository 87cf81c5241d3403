// Stand-in for cn.finalteam:galleryfinal (not served): the gallery's colours (title bar, its text and icons, the
// check marks); it has no fab, so the fab colours are taken and left unused.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    final int titleBarBgColor;
    final int titleBarTextColor;
    final int titleBarIconColor;
    final int checkNornalColor;
    final int checkSelectedColor;

    private ThemeConfig(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
        titleBarTextColor = builder.titleBarTextColor;
        titleBarIconColor = builder.titleBarIconColor;
        checkNornalColor = builder.checkNornalColor;
        checkSelectedColor = builder.checkSelectedColor;
    }

    public static class Builder {
        private int titleBarBgColor = 0xFF3F51B5;
        private int titleBarTextColor = 0xFFFFFFFF;
        private int titleBarIconColor = 0xFFFFFFFF;
        private int checkNornalColor = 0xFFD2D2D7;
        private int checkSelectedColor = 0xFF3F51B5;

        public Builder setTitleBarBgColor(int color) {
            this.titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            this.titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            this.titleBarIconColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            return this;
        }

        public Builder setFabPressedColor(int color) {
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            this.checkNornalColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            this.checkSelectedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
