package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for android.arch.lifecycle.ViewModelStore (Architecture Components 1.1). */
public class ViewModelStore {

    private final Map<String, ViewModel> models = new HashMap<>();

    // Stores a model under key; a model it replaces is cleared.
    final void put(String key, ViewModel model) {
        ViewModel old = models.put(key, model);
        // The library also clears a model put again.
        if (old != null && old != model) {
            old.onCleared();
        }
    }

    final ViewModel get(String key) {
        return models.get(key);
    }

    // Clears every stored model and empties the store.
    public final void clear() {
        for (ViewModel model : models.values()) {
            model.onCleared();
        }
        models.clear();
    }
}
