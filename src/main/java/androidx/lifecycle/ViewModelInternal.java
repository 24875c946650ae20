package androidx.lifecycle;

/**
 * Reaches ViewModel's package-private clear() for ViewModelRegistry, which owns view models
 * outside a ViewModelStore (written from its call).
 */
public final class ViewModelInternal {
    private ViewModelInternal() {
    }

    public static void clear(ViewModel viewModel) {
        viewModel.clear();
    }
}
