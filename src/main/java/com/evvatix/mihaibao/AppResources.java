package com.evvatix.mihaibao;

/**
 * Holder of resource tables the custom views read by index.
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * The styleable attribute arrays of res/values/attrs.xml. Each array lists its attr ids in
     * ascending order, as obtainStyledAttributes requires, and that order is the index order the
     * views read.
     */
    public static final class StyleableAttributes {

        /**
         * Index 0: followButtonType.
         */
        public static final int[] MhbFollowButton = R.styleable.MhbFollowButton;

        /**
         * Index 0: screenWidthRatio, index 1: widthToHeightRatio.
         */
        public static final int[] MaskedRelativeLayout = R.styleable.MaskedRelativeLayout;

        /**
         * Index 0: selectedText, index 1: unselectedText.
         */
        public static final int[] MhbShowHideKolButton = R.styleable.MhbShowHideKolButton;

        private StyleableAttributes() {
        }
    }
}
