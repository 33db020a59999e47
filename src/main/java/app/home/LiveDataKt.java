/*
 * Returns the view model's adapter value, throwing NullPointerException when the model is null.
 */
package app.home;

import java.util.Objects;

public class LiveDataKt {

    public static Object getValueOrThrow(HomeViewModel viewModel) {

        return Objects.requireNonNull(viewModel).getAdapter().getValue();
    }
}
