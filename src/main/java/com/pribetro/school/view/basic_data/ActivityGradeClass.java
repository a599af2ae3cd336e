/*
 * Lets an administrator maintain the grades of a college and the classes in each grade, filtered
 * by learning stage and major, and save them back to the server. On start, the college settings
 * decide whether stages and majors are loaded; each step then triggers the next, ending in
 * getData, which fills the grade list and selects one grade. The selected grade's classes live in
 * listSub, which is also put into that grade's classList whenever classes are added, removed or
 * reordered, so local edits change the grade data directly. Grade add, edit and delete go to the
 * server at once, while class edits stay local until the header save button posts the whole grade
 * list.
 */
package com.pribetro.school.view.basic_data;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterGradeClassSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterGradeClassMenu;
import com.pribetro.school.view.basic_data.adapter.AdapterProfessionalCoursesMenu;
import com.pribetro.school.view.student2.lx.adapter.AdapterStage;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that holds the selection state (stage, majorId, selected grade index) shared by all load,
 * edit and save steps below.
 */
public class ActivityGradeClass extends BaseActivity implements OnItemClickPoitionListener {
	private BaseRecyclerView brv_major, brv_stage;
	private BaseSwipRecyclerView bsrv_post, bsrv_sub;
	private BaseTextView btv_addMenu, btv_addSub;
	private AdapterGradeClassMenu adapterMenu;
	private AdapterGradeClassSetting adapterSub;
	private AdapterProfessionalCoursesMenu adapterMajor;
	/**
	 * list holds the grade maps, each with a classList; listSub holds the classes shown for the
	 * grade at index count.
	 */
	private List list, listSub;
	/**
	 * Index into list of the selected grade; it is kept across reloads and reset to 0 only when it
	 * falls out of range.
	 */
	private int count = 0;
	/**
	 * Filters sent with every grade request; both go out through formatNullTo_ when unset.
	 */
	private String majorId;
	private String stage = "";
	private List listStage = new ArrayList();
	private List listMajors = new ArrayList<>();

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_grade_class);
	}

	private TextView tv_post;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The save button posts the whole grade list, with its class lists, in one request.
		setTitleHeader("年级班级", showCollageName(), "保存", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//会出现这种情况是，该学段设置了专业，但是并没有维护任何专业，所以会出现此提示
				if (isMajor == 1 && listMajors.size() == 0) {
					ToastUtil.showToast("该学段未设置专业");
					return;
				}
				Map<String, Object> postInfo = askServer.getPostInfo();
				if (getIntent().getStringExtra("collegeId") != null) {
					postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
				}
				postInfo.put("stage", StringUtil.formatNullTo_(stage));
				postInfo.put("majorId", StringUtil.formatNullTo_(majorId));
				// orderNum is rewritten from each class's position, so the saved order is the
				// order on screen after dragging; isChecked is removed because it only marks the
				// selected row. The inner list shadows the field and is the grade's classList.
				for (Object o : list) {
					Map map = objToMap(o);
					List list = objToList(map.get("classList"));
					for (int i = 0; i < list.size(); i++) {
						objToMap(list.get(i)).put("orderNum", i);
					}
					map.remove("isChecked");
				}
				showLoading();
				// After a successful save the grades are reloaded, and count keeps the same grade
				// selected if it still exists.
				requestPostData(postInfo, list, "/app/baseData/gradeClass/saveGradeClass", new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("保存成功");
						showLoading();
						getData();
					}
				});
			}
		});
		tv_post = (TextView)findViewById(R.id.tv_post);
		brv_major = (BaseRecyclerView) findViewById(R.id.brv_major);
		brv_major.setLayoutManager(new LinearLayoutManager(activity));
		brv_stage = (BaseRecyclerView) findViewById(R.id.brv_stage);
		brv_stage.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		btv_addMenu = (BaseTextView) findViewById(R.id.btv_addMenu);
		btv_addSub = (BaseTextView) findViewById(R.id.btv_addSub);
		bsrv_post = (BaseSwipRecyclerView) findViewById(R.id.bsrv_post);
		bsrv_post.setLayoutManager(new LinearLayoutManager(activity));
		bsrv_sub = (BaseSwipRecyclerView) findViewById(R.id.bsrv_sub);
		bsrv_sub.setLayoutManager(new LinearLayoutManager(activity));
		// Only a super manager gets swipe-to-delete and working add buttons; other users can only
		// view.
		if (LoginStateHelper.isSuperManager()) {
			SwipeRvHelper.setDel(activity, bsrv_post, "删除", new SwipeRvHelper.OnDelListener() {
				@Override
				public void onDel(int posi) {
					// A grade is deleted on the server after confirmation, using the id of the
					// swiped row.
					delete(StringUtil.formatNullTo_(objToMap(list.get(posi)).get("id")));

				}
			});
			SwipeRvHelper.setDel(activity, bsrv_sub, "删除", new SwipeRvHelper.OnDelListener() {
				@Override
				public void onDel(int posi) {
					// A class is removed only locally and relinked into the selected grade's
					// classList, so it is gone from the server only after the next save.
					listSub.remove(posi);
					objToMap(list.get(count)).put("classList", listSub);
					adapterSub.notifyItemRemoved(posi);
				}
			});
		} else {
			btv_addSub.setText("年级");
			btv_addMenu.setTextColor(getResources().getColor(R.color.text_gray));
			btv_addMenu.setEnabled(false);
			btv_addSub.setText("班级");
			btv_addSub.setTextColor(getResources().getColor(R.color.text_gray));
			btv_addSub.setEnabled(false);
		}
	}

	/**
	 * Asks for confirmation, then deletes the grade on the server and reloads the list.
	 */
	private void delete(String id) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
				.setNegativeButton("否", null)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<String, Object> postInfo = askServer.getPostInfo();
						if (getIntent().getStringExtra("collegeId") != null) {
							postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
						}
						postInfo.put("id", id);
						requestDeleteData(postInfo, "/app/baseData/gradeClass/deleteGradeById", new RequestData() {
							@Override
							public void onObject(Object object) {
								getData();
							}
						});
					}
				}).create().show();
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_addMenu, true);
		setClickListener(btv_addSub, true);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	/**
	 * Creates the adapters over the shared lists before any request runs, because the load
	 * callbacks only notify them.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		//专业
		adapterMajor = new AdapterProfessionalCoursesMenu(activity, listMajors);
		adapterMajor.setOnItemClickListener(this);
		brv_major.setAdapter(adapterMajor);

		//年级班级系统
		list = new ArrayList();
		adapterMenu = new AdapterGradeClassMenu(activity, list);
		bsrv_post.setAdapter(adapterMenu);
		listSub = new ArrayList();
		adapterSub = new AdapterGradeClassSetting(activity, listSub);
		adapterSub.setType(1);
		bsrv_sub.setAdapter(adapterSub);

		// Drag handling is attached only to the class list, for reordering classes inside a grade.
		new ItemTouchHelper(callback).attachToRecyclerView(bsrv_sub);
		// Starts the load chain: settings, then stages, then majors, then grades.
		getCollegeStuSystemParam();
		if (!LoginStateHelper.isSuperManager()) {
			btv_addMenu.setText("年级");
			btv_menu.setVisibility(View.GONE);
		}
	}

	/**
	 * Set to 1 when the college settings enable majors; the save and add actions then refuse to
	 * run while no major is loaded.
	 */
	int isMajor = 0;

	/**
	 * Reads the college's isLearnStage and isMajor flags. Stages come first when enabled; with
	 * majors only, the stage row is hidden; with neither, both selector rows are hidden and grades
	 * load directly.
	 */
	private void getCollegeStuSystemParam() {
		showLoading();
		Map<String, Object> postInfo = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		requestGetData(postInfo, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
			@Override
			public void onObject(Object object) {
				if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))) {//有学段
					if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {//并且专业
						isMajor = 1;
					}
					getStagesByCollege();
				} else if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {//没有学段，只有专业
					isMajor = 1;
					brv_stage.setVisibility(View.GONE);
					getMajorsByCollege();
				} else {//都没有
					isMajor = 0;
					brv_major.setVisibility(View.GONE);
					tv_post.setVisibility(View.GONE);
					brv_stage.setVisibility(View.GONE);
					getData();
				}

			}
		});
	}

	//根据学校获取学段
	private void getStagesByCollege() {
		showLoading();
		Map<String, Object> postInfo = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		// Loads the stages and installs a selector; tapping a stage reloads majors or, without
		// majors, the grades for that stage.
		requestGetData(postInfo, "/app/baseDate/stuSystem/getStagesByCollege", new RequestData() {
			@Override
			public void onObject(Object object) {
				listStage.clear();
				listStage.addAll(objToList(object));
				brv_stage.setAdapter(new AdapterStage(activity, listStage).setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(View view, Map map) {
						stage = StringUtil.formatNullTo_(map.get("stage"));
						//选择学段后，判断是否有专业，再进行下一步
						if (isMajor == 1) {
							getMajorsByCollege();
						} else {
							showLoading();
							getData();
						}
					}
				}));
				// The loop does not stop, so if several stages have isDefault "1" the last one
				// becomes the current stage.
				for (Object o : listStage) {
					if ("1".equals(StringUtil.formatNullTo_(objToMap(o).get("isDefault")))) {
						stage = StringUtil.formatNullTo_(objToMap(o).get("stage"));
					}
				}
				// If no stage is marked default, the first is marked and chosen, so a stage is
				// always set when any exist.
				if (listStage.size() > 0) {
					if ("".equals(StringUtil.formatNullTo_(stage))) {
						objToMap(listStage.get(0)).put("isDefault", 1);
						stage = StringUtil.formatNullTo_(objToMap(listStage.get(0)).get("stage"));
						brv_stage.getAdapter().notifyDataSetChanged();
					}
					brv_stage.setVisibility(View.VISIBLE);
				} else {
					brv_stage.setVisibility(View.GONE);
				}
				if (isMajor == 1) {
					getMajorsByCollege();
				} else {
					brv_major.setVisibility(View.GONE);
					tv_post.setVisibility(View.GONE);
					showLoading();
					getData();
				}
			}
		});
	}

	/**
	 * Loads the majors of the current stage; the first major is marked checked and passed to
	 * onItemClick, which sets majorId and loads grades.
	 */
	private void getMajorsByCollege() {
		showLoading();
		Map<String, Object> postInfo = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		postInfo.put("stage", StringUtil.formatNullTo_(stage));
		requestGetData(postInfo, "/app/baseDate/stuSystem/getMajorsByCollege", new RequestData() {
			@Override
			public void onObject(Object object) {
				listMajors.clear();
				listMajors.addAll(objToList(object));
				adapterMajor.notifyDataSetChanged();
				if (listMajors.size() > 0) {
					Map map = objToMap(listMajors.get(0));
					map.put("isChecked", 1);
					onItemClick(0, map);
					brv_major.setVisibility(View.VISIBLE);
					tv_post.setVisibility(View.VISIBLE);
				} else {
					brv_major.setVisibility(View.GONE);
					tv_post.setVisibility(View.GONE);
					getData();
				}
			}
		});
	}

	/**
	 * Fetches grades for the current college, stage and major, then reselects a grade so the class
	 * list matches.
	 */
	private void getData() {
		showLoading();
		Map<String, Object> postInfo = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		postInfo.put("stage", StringUtil.formatNullTo_(stage));
		postInfo.put("majorId", StringUtil.formatNullTo_(majorId));
		requestGetData(postInfo, "/app/baseData/gradeClass/getCollegeGradeClass", new RequestData() {
			@Override
			public void onObject(Object object) {
				list.clear();
				list.addAll(objToList(object));
				adapterMenu.notifyDataSetChanged();
				if (list.size() > 0) {
					// Keeps the previous selection when possible; for example, with count 3 and
					// only 2 grades returned, count becomes 0 and the first grade is selected.
					if (list.size() > count) {
						Map map = objToMap(list.get(count));
						map.put("isChecked", 1);
						onCleckItem(map, count);
					} else {
						count = 0;
						Map map = objToMap(list.get(count));
						map.put("isChecked", 1);
						onCleckItem(map, count);
					}
				} else {
					listSub.clear();
					adapterSub.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Switches the selected grade. If the old grade's classList is the listSub object itself, it
	 * is first replaced by a copy; otherwise clearing listSub would also empty that grade's
	 * classes.
	 */
	public void onCleckItem(Map map, int position) {
		if (count < list.size() && objToMap(list.get(count)).get("classList") == listSub) {
			objToMap(list.get(count)).put("classList", new ArrayList(listSub));
		}
		// listSub is refilled, not replaced, because the class adapter was created over this list
		// object.
		count = position;
		listSub.clear();
		listSub.addAll(objToList(map.get("classList")));
		adapterSub.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btv_addMenu:
				//会出现这种情况是，该学段设置了专业，但是并没有维护任何专业，所以会出现此提示
				if (isMajor == 1 && listMajors.size() == 0) {
					ToastUtil.showToast("该学段未设置专业");
					return;
				}
				// Opens the add-grade dialog; the null map selects add mode.
				add(null);
				break;
			case R.id.btv_addSub://添加班级

				//会出现这种情况是，该学段设置了专业，但是并没有维护任何专业，所以会出现此提示
				if (isMajor == 1 && listMajors.size() == 0) {
					ToastUtil.showToast("该学段未设置专业");
					return;
				}

				// A class needs a selected grade. The new class is added to listSub, which is then
				// linked as that grade's classList so the save includes it.
				if(list.size() > 0){
					Map map = new HashMap();
					map.put("className", addClassName(1));
					listSub.add(map);
					objToMap(list.get(count)).put("classList", listSub);
					adapterSub.notifyDataSetChanged();
				} else {
					ToastUtil.showToast("请先添加年级");
				}
				break;
		}
	}

	/**
	 * Returns the first free default class name, counting up from classCount; with "1班" and "2班"
	 * present, it returns "3班".
	 */
	private String addClassName(int classCount) {
		String className = classCount + "班";
		for (Object o : listSub) {
			if (className.equals(StringUtil.formatNullTo_(objToMap(o).get("className")))) {
				return addClassName(classCount + 1);
			}
		}
		return className;
	}

	/**
	 * Shows one dialog for both adding (map null) and editing a grade; both post to the same
	 * endpoint, and an id is sent only in edit mode.
	 */
	public void add(Map map) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_pxm_text_num_njbj, null);
		EditText et_num = view.findViewById(R.id.et_num);
		TextView tv_title2 = view.findViewById(R.id.tv_title2);
		TextView tv_ts = view.findViewById(R.id.tv_ts);
		tv_ts.setVisibility(View.VISIBLE);
		EditText et_text = view.findViewById(R.id.et_text);
		String text = "";
		if (map != null) {
			//修改
			et_num.setText(StringUtil.formatNullTo_(map.get("orderNum")));
			// The stored name ends in "级"; the part before it is shown for editing, and the suffix
			// is added back on submit.
			String[] array = StringUtil.formatNullTo_(map.get("sessionName")).split("级");
			if (array.length > 0) {
				et_text.setText(array[0]);
			}
			text = "修改年级";
		} else {
			//添加
			if (list.size() > 0) {
				// In add mode the fields are prefilled from the first grade's number plus one; for
				// example, "5级" gives "6" for both the name and the sort code.
				String[] array = StringUtil.formatNullTo_(objToMap(list.get(0)).get("sessionName")).split("级");
				if (array.length > 0 && array[0].length() > 0) {
					et_text.setText((Integer.parseInt(array[0]) + 1) + "");
					et_num.setText((Integer.parseInt(array[0]) + 1) + "");
				}
			}
			text = "添加年级";
		}
		tv_title2.setText("年级名称");
		new AlertDialog.Builder(activity)
				.setMessage(text)
				.setView(view)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both the sort code and the name must be non-blank before anything is
						// sent.
						if ("".equals(et_num.getText().toString().trim())) {
							ToastUtil.showToast("请输入排序码！");
							return;
						}
						if ("".equals(et_text.getText().toString().trim())) {
							ToastUtil.showToast("请输入内容！");
							return;
						}
						Map postInfo = askServer.getPostInfo();
						if (getIntent().getStringExtra("collegeId") != null) {
							postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
						}
						postInfo.put("stage", StringUtil.formatNullTo_(stage));
						postInfo.put("majorId", StringUtil.formatNullTo_(majorId));
						if (map != null) {
							postInfo.put("id", map.get("id"));
						}
						postInfo.put("orderNum", et_num.getText().toString().trim());
						postInfo.put("sessionName", et_text.getText().toString().trim() + "级");
						requestPostData(postInfo, "/app/baseData/gradeClass/addGrade", new RequestData() {
							@Override
							public void onObject(Object object) {
								inputManager.hideSoftInput(100);
								ToastUtil.showToast("添加成功");
								showLoading();
								getData();
							}
						});
					}
				}).create().show();
	}

	/**
	 * Renames a class in place in its map. The change is only local and reaches the server with
	 * the header save.
	 */
	public void edit(int position, Map map) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_text_num, null);
		TextView tv_title2 = view.findViewById(R.id.tv_title2);
		EditText et_text = view.findViewById(R.id.et_text);
		tv_title2.setText("班级名称");
		et_text.setText(StringUtil.formatNullTo_(map.get("className")));
		new AlertDialog.Builder(activity)
				.setMessage("修改班级")
				.setView(view)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if ("".equals(et_text.getText().toString().trim())) {
							ToastUtil.showToast("请输入内容！");
							return;
						}
						String text = et_text.getText().toString().trim();
						map.put("className", text);
						adapterSub.notifyItemChanged(position);
					}
				}).create().show();
	}

	/**
	 * Selecting a major changes the grade filter and reloads grades; the selected index count is
	 * kept when still in range.
	 */
	@Override
	public void onItemClick(int position, Map map) {
		majorId = StringUtil.formatNullTo_(map.get("majorId"));

		getData();
	}

	/**
	 * Drag support for the class list: vertical moves only, with no swipe directions, so onSwiped
	 * is never used for dismissal.
	 */
	ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
			if (adapterSub != null) {
				// The adapter moves the item in its own data as the drag passes over each row.
				adapterSub.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
			}
			return true;
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		}

		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
			if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
				// Dims the dragged row slightly while it is held; clearView's notifyDataSetChanged
				// rebinds the rows afterwards.
				viewHolder.itemView.setAlpha(0.9f);
			}
			super.onSelectedChanged(viewHolder, actionState);
		}

		@Override
		public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			super.clearView(recyclerView, viewHolder);
			if (adapterSub != null) {
				adapterSub.notifyDataSetChanged();
				// After the drop, listSub becomes the adapter's sorted list and is linked into the
				// selected grade, so the next save numbers the classes in the dragged order.
				listSub = adapterSub.getSortedDataList();
				objToMap(list.get(count)).put("classList", listSub);
			}
		}
	};
}
