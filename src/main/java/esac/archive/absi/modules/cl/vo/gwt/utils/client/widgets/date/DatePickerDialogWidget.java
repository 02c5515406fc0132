package esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.date;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.datepicker.client.DatePicker;

import java.util.Date;

/**
 * A dialog holding a date picker: a picked date goes to the listener and the dialog hides.
 */
public class DatePickerDialogWidget extends DialogBox {

	/**
	 * Told of each date that the user picks.
	 */
	public interface DatePickerDialogWidgetListener {
		void valueChanged(Date date);
	}

	public DatePickerDialogWidget(final DatePickerDialogWidgetListener listener) {
		// Auto-hide: a click outside the dialog closes it without a pick.
		super(true);
		setText("Select a date");
		DatePicker datePicker = new DatePicker();
		datePicker.addValueChangeHandler(new ValueChangeHandler<Date>() {
			@Override
			public void onValueChange(ValueChangeEvent<Date> event) {
				// The listener must not be null. It is told of the pick before the dialog hides.
				listener.valueChanged(event.getValue());
				// Each showing takes at most one pick.
				hide();
			}
		});
		setWidget(datePicker);
	}
}
