package androidx.lifecycle;

/**
 * Reaches the package-private members of {@link ViewModel} that the app's view-model registries
 * use: a tag (closed with the view model) and clearing a view model that no store owns.
 */
public final class ViewModelInternal {

    private ViewModelInternal() {
    }

    public static <T> T setTagIfAbsent(ViewModel viewModel, String key, T value) {
        return viewModel.setTagIfAbsent(key, value);
    }

    public static void clear(ViewModel viewModel) {
        viewModel.clear();
    }
}
