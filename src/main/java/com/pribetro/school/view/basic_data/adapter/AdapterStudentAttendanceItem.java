/*
 * Shows one row per map in the list, each a session name followed by a full-width colon and a
 * commute time, and lets the user change that time with a wheel time picker. The holder opens the
 * picker when the time text is tapped. The picker's callback writes the chosen "HH:mm" text into
 * the view and also back into the same map under "commuteTime", so the caller's list carries the
 * edits.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdapterStudentAttendanceItem extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each element is cast to Map on bind and again after a pick, so the list must hold only maps;
     * it is shared with the caller and changed in place.
     */
    private List    list;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	private int type;
    public AdapterStudentAttendanceItem(Context context, List list) {
        this.context = context;
		this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_attendance_item, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VH                   vh  = (VH) holder;
        Map map = (Map) list.get(position);

		vh.tv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName"))+"：");
		vh.tv_commuteTime.setText(StringUtil.formatNullTo_(map.get("commuteTime")));


	}
	@Override
	public int getItemCount()
	{
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		TextView tv_sessionName;
		TextView tv_commuteTime;

		public VH(View itemView) {
			super(itemView);

			tv_sessionName =(TextView) itemView.findViewById(R.id.tv_sessionName);
			tv_commuteTime =(TextView) itemView.findViewById(R.id.tv_commuteTime);

			tv_commuteTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showDatePicker(tv_commuteTime);
				}
			});
		}

		private void showDatePicker(final TextView tv_date){
			//选择时间
			Calendar startDate = Calendar.getInstance();
			// The picker range runs from 1 January 1900 (Calendar months start at 0) to ten years
			// after the current moment.
			startDate.set(1900, 0, 1);
			Calendar endDate = Calendar.getInstance();
			endDate.add(Calendar.YEAR, 10);

			WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
			wheelPickerHelper.showTimePicker(context,
					startDate, endDate,
					false, false,
					false, true,
					true,false,
					new OnTimeSelectListener() {
						@Override
						public void onTimeSelect(Date date, View v) {

							//格式化时间
							String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "HH:mm");

							tv_date.setText(time);
							// The position is read when the pick completes, not when the picker
							// opened. If the row was removed meanwhile, this yields NO_POSITION
							// and the map is left alone, although the text view was already
							// updated above.
							int position = getAdapterPosition();
							if(position==RecyclerView.NO_POSITION){
								return;
							}
							Map map = (Map) list.get(position);
							map.put("commuteTime",time);

						}
					});

		}
	}


}
