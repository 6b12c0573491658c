// Stand-in for TakePhoto TakePhotoOptions.
package org.devio.takephoto.model;

public class TakePhotoOptions {
    private boolean withOwnGallery, correctImage;

    public boolean isWithOwnGallery() { return withOwnGallery; }
    public void setWithOwnGallery(boolean withOwnGallery) { this.withOwnGallery = withOwnGallery; }
    public boolean isCorrectImage() { return correctImage; }
    public void setCorrectImage(boolean correctImage) { this.correctImage = correctImage; }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean b) { options.setWithOwnGallery(b); return this; }
        public Builder setCorrectImage(boolean b) { options.setCorrectImage(b); return this; }
        public TakePhotoOptions create() { return options; }
    }
}
