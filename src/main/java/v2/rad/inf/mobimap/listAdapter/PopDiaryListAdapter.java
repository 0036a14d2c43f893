/*
 * Binds a list of POP diary entries to rows of an AdapterView, reusing row views through a
 * ViewHolder kept in each row's tag. For each row, getView parses the entry's create date string
 * and fills the day, the weekday (or a "today" label via isToday), month and year, time, creator,
 * two yes/no flags and the purpose text. The delete button is debounced with a timestamp shared by
 * all rows. It asks for confirmation, then calls the diary service. On code 0, once the user
 * acknowledges, the entry is removed from the list and the view is refreshed.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetPopDiaryService;
import v2.rad.inf.mobimap.model.popDiary.PopDiary;
import v2.rad.inf.mobimap.model.popDiary.PopDiaryData;
import v2.rad.inf.mobimap.utils.Common;

public class PopDiaryListAdapter extends BaseAdapter {

    /**
     * Minimum gap in milliseconds between delete clicks that are accepted.
     */
    private static final long THRESHOLD_MILLIS = 500;
    /**
     * Time of the last delete click, shared by every row and updated on each click, accepted or
     * not. Taps at 1000, 1300 and 1900 ms give: 1000 accepted, 1300 ignored (300 ≤ 500), 1900
     * accepted (600 > 500).
     */
    private long mLastClickMillis;

    Context mContext;
    private int mResourceId;
    /**
     * Held by reference, so the removal after a successful delete changes the list the caller
     * passed in.
     */
    ArrayList<PopDiary> mPopDiaryList;
    private GetPopDiaryService mPopDiaryService;

    public PopDiaryListAdapter(Context context, int resourceId,
                               ArrayList<PopDiary> objects,
                               GetPopDiaryService mBranchService) {
        this.mContext = context;
        this.mResourceId = resourceId;
        this.mPopDiaryList = objects;
        // The service parameter is stored as the diary service used for deletes.
        this.mPopDiaryService = mBranchService;
    }

    @Override
    public int getCount() {
        return mPopDiaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPopDiaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ViewHolder holder;

        // Only fresh rows are inflated and have their child views looked up; recycled rows take
        // the cached holder from their tag.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(mResourceId, parent, false);

            holder = new ViewHolder();

            holder.mTvDay = (TextView) rowView.findViewById(R.id.tvDay);
            holder.mTvDayOfWeek = (TextView) rowView.findViewById(R.id.tvDayOfWeek);
            holder.mTvDate = (TextView) rowView.findViewById(R.id.tvDate);
            holder.mTvTime = (TextView) rowView.findViewById(R.id.tvTime);
            holder.mTvOpenDoorStaff = (TextView) rowView.findViewById(R.id.tvOpenDoorStaff);
            holder.mTvMaterials = (TextView) rowView.findViewById(R.id.tvMaterials);
            holder.mTvPopChange = (TextView) rowView.findViewById(R.id.tvPopChange);
            holder.mTvPurposeToPop = (TextView) rowView.findViewById(R.id.tvPurposeToPop);
            holder.mBtnDelete = rowView.findViewById(R.id.btnDeletePopDiary);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        PopDiary popDiary = mPopDiaryList.get(position);

        String dateStr = popDiary.getCreateDate();

        // Each field starts at 0, so an entry whose date fails to parse still gets text, such as
        // "00" for the day and "00:00" for the time.
        int day = 0;
        int dayOfWeek = 0;
        int month = 0;
        int year = 0;
        int hour = 0;
        int minute = 0;

        Calendar calendar = Calendar.getInstance();
        // The create date must match this pattern to be parsed; otherwise the exception is printed
        // and date stays null.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            calendar.setTime(date);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar.MONTH counts from zero, so one is added to show January as 1.
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        String dayStr = String.format(Locale.getDefault(), "%02d", day);
        holder.mTvDay.setText(dayStr);

        // The today check is made only when a date was parsed.
        if (date != null && isToday(date)) {
            holder.mTvDayOfWeek.setText(mContext.getString(R.string.text_today));
        } else {
            holder.mTvDayOfWeek.setText(getDayOfWeek(dayOfWeek));
        }

        String monthStr = String.format(Locale.getDefault(), "%02d", month);
        holder.mTvDate.setText(mContext.getString(R.string.text_format_date, monthStr, year));

        String hourStr = String.format(Locale.getDefault(), "%02d", hour);
        String minuteStr = String.format(Locale.getDefault(), "%02d", minute);
        holder.mTvTime.setText(mContext.getString(R.string.text_format_time, hourStr, minuteStr));

        holder.mTvOpenDoorStaff.setText(popDiary.getCreateBy());

        PopDiaryData popDiaryData = popDiary.getPopDiaryData();

        // A flag counts as yes only when it equals the string "1"; any other value shows no.
        holder.mTvMaterials.setText(popDiaryData.getMaterialState().equals("1") ?
                mContext.getString(R.string.text_yes) : mContext.getString(R.string.text_no));
        holder.mTvPopChange.setText(popDiaryData.getPopChangeState().equals("1") ?
                mContext.getString(R.string.text_yes) : mContext.getString(R.string.text_no));

        holder.mTvPurposeToPop.setText(popDiaryData.getPurposeToPop());

        final String popDiaryId = popDiary.getPopDiaryId();
        // Day/month/year hour:minute text for the confirmation message, built from the same padded
        // parts shown in the row.
        final String dateCreate = dayStr + "/" + monthStr + "/" + year + " " + hourStr + ":" + minuteStr;

        holder.mBtnDelete.setOnClickListener(view -> {
            // Preventing multiple clicks, using threshold of 0.5 second
            long now = SystemClock.elapsedRealtime();
            // Only a click more than THRESHOLD_MILLIS after the previous click opens the
            // confirmation dialog.
            if (now - mLastClickMillis > THRESHOLD_MILLIS) {
                // Pressing OK sends the delete request for this row's id; the result comes back to
                // the listener below.
                DialogInterface.OnClickListener onClickOk = (dialog, which) -> mPopDiaryService.deletePopDiary(popDiaryId, new GetPopDiaryService.OnUpdateCompletedListener() {

                    @Override
                    public void onCompleted(String message, int code) {
                        // Code 0 counts as success, code 3 opens the re-login dialog, and any
                        // other code only shows the server message.
                        if (code == 0) {
                            Common.showDialog(mContext, message, mContext.getString(R.string.lbl_ok), (d, i) -> {
                                // The row is removed only after the user acknowledges the success
                                // dialog, using the entry that was bound to this row.
                                mPopDiaryList.remove(popDiary);
                                notifyDataSetChanged();
                                d.dismiss();
                            });
                        } else if (code == 3) {
                            Common.showDialogReLogin(mContext, message);
                        } else {
                            Common.showDialog(mContext, message, mContext.getString(R.string.lbl_ok), null);
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failed request is passed to Common with a fixed message.
                        Common.checkConnectFailure(mContext, "Xóa nhật ký POP thất bại!!!");
                    }
                });

                DialogInterface.OnClickListener onClickCancel = (dialog, which) -> dialog.dismiss();
                Common.showDialogTwoButton(mContext, mContext.getString(R.string.msg_confirm_delete_pop_diary, dateCreate),
                        mContext.getString(R.string.lbl_ok), onClickOk,
                        mContext.getString(R.string.lbl_cancel), onClickCancel);
            }
            // Set after the check, so even an ignored click pushes the window forward.
            mLastClickMillis = now;
        });

        return rowView;
    }

    private class ViewHolder {
        TextView mTvDay;
        TextView mTvDayOfWeek;
        TextView mTvDate;
        TextView mTvTime;
        TextView mTvOpenDoorStaff;
        TextView mTvMaterials;
        TextView mTvPopChange;
        TextView mTvPurposeToPop;
        TextView mBtnDelete;
    }

    /**
     * Checks if the supplied {@link Date} is today.
     */
    private boolean isToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        today.setTime(new Date());
        // The same year and the same day of year mean the same calendar day in the default time
        // zone; comparing day of year alone would match dates a year apart.
        return c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * return a {@link String} with the supplied day of the week.
     */
    private String getDayOfWeek(int day) {
        // Maps Calendar.DAY_OF_WEEK values to text; Calendar.SUNDAY and any value outside the six
        // listed cases fall into the default.
        switch (day) {
            case Calendar.MONDAY:
                return mContext.getString(R.string.text_monday);
            case Calendar.TUESDAY:
                return mContext.getString(R.string.text_tuesday);
            case Calendar.WEDNESDAY:
                return mContext.getString(R.string.text_wednesday);
            case Calendar.THURSDAY:
                return mContext.getString(R.string.text_thursday);
            case Calendar.FRIDAY:
                return mContext.getString(R.string.text_friday);
            case Calendar.SATURDAY:
                return mContext.getString(R.string.text_saturday);
            default:
                return mContext.getString(R.string.text_sunday);
        }
    }
}
