package listener;

/**
 * What CreatedPhotoAdapter is handed to open a saved image.
 */
public interface OnPhotoClickListener {
}
