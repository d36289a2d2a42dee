// Stand-in for PictureSelector (com.luck.picture.lib.config): the request code the app uses for picker results.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
