package pl.droidsonroids.gif;

public final class R {
    public static final class styleable {
        public static final int[] GifTextureView = {R.attr.gifSource, R.attr.isOpaque};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;

        public static final int[] GifView = {R.attr.freezesAnimation};
        public static final int GifView_freezesAnimation = 0;

        private styleable() {
        }
    }

    public static final class attr {
        public static final int gifSource = 0x7f0300d9;
        public static final int isOpaque = 0x7f0300f8;
        public static final int freezesAnimation = 0x7f0300d7;

        private attr() {
        }
    }
}
