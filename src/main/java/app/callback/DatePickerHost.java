package app.callback;

/**
 * Declares no members. DatePickerListener casts it to UiHelper.DateBinding before use.
 */
public interface DatePickerHost {
}
