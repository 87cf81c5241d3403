// Stand-in for cn.finalteam:galleryfinal (not served): the gallery screen, a full-screen dialog with a grid of the
// device's images. A single pick returns the tapped image; a multiple pick toggles up to maxSize images (those
// already chosen come checked) and returns them on "确定".
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * The gallery here is a full-screen Dialog over the caller, while GalleryFinal starts its own
 * photo-selection activity. There is no camera tile, editing, cropping or preview, and the chosen
 * paths go straight to the callback as new PhotoInfo objects.
 */
final class GalleryDialog extends Dialog {

    private final List<String> paths;
    private final List<String> checked = new ArrayList<>();
    private final int maxSize;
    private final TextView title;

    GalleryDialog(final Activity activity, final int requestCode, final int maxSize, final List<String> paths,
                  List<PhotoInfo> selected, final CoreConfig core, final GalleryFinal.OnHandlerResultCallback callback) {
        super(activity, android.R.style.Theme_Light_NoTitleBar);
        this.paths = paths;
        this.maxSize = maxSize;
        for (PhotoInfo info : selected) {
            if (info != null && info.getPhotoPath() != null && checked.size() < maxSize) {
                checked.add(info.getPhotoPath());
            }
        }
        final ThemeConfig theme = core.themeConfig != null ? core.themeConfig : new ThemeConfig.Builder().build();
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(theme.titleBarBgColor);
        TextView back = barText(activity, "取消", theme.titleBarIconColor, padding);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        title = barText(activity, "", theme.titleBarTextColor, padding);
        title.setGravity(Gravity.CENTER);
        TextView done = barText(activity, "确定", theme.titleBarIconColor, padding);
        done.setVisibility(maxSize > 1 ? View.VISIBLE : View.INVISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked.isEmpty()) {
                    Toast.makeText(getContext(), "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                deliver(requestCode, checked, callback);
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(done);

        final int cellSize = activity.getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(parent.getContext());
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                    GFImageView image = new GFImageView(parent.getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView check = new TextView(parent.getContext());
                    check.setText("✓");
                    check.setTextColor(Color.WHITE);
                    check.setGravity(Gravity.CENTER);
                    int size = cellSize / 5;
                    cell.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
                }
                String path = paths.get(position);
                GFImageView image = (GFImageView) cell.getChildAt(0);
                if (core.imageLoader != null) {
                    core.imageLoader.displayImage(activity, path, image, new ColorDrawable(0xFFEEEEEE), cellSize, cellSize);
                }
                View check = cell.getChildAt(1);
                check.setVisibility(maxSize > 1 ? View.VISIBLE : View.GONE);
                check.setBackgroundColor(checked.contains(path) ? theme.checkSelectedColor : theme.checkNornalColor);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (maxSize <= 1) {
                    dismiss();
                    List<String> one = new ArrayList<>();
                    one.add(path);
                    deliver(requestCode, one, callback);
                    return;
                }
                if (checked.contains(path)) {
                    checked.remove(path);
                } else if (checked.size() < maxSize) {
                    checked.add(path);
                } else {
                    Toast.makeText(getContext(), "最多选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                showTitle();
            }
        });
        if (core.pauseOnScrollListener != null) {
            core.pauseOnScrollListener.setActivity(activity);
            grid.setOnScrollListener(core.pauseOnScrollListener);
        }

        TextView empty = new TextView(activity);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        grid.setEmptyView(empty);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout body = new FrameLayout(activity);
        body.addView(grid);
        body.addView(empty);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        showTitle();
    }

    private void showTitle() {
        title.setText(maxSize > 1 ? "已选 " + checked.size() + "/" + maxSize : "选择图片");
    }

    private static void deliver(int requestCode, List<String> paths, GalleryFinal.OnHandlerResultCallback callback) {
        List<PhotoInfo> result = new ArrayList<>();
        for (String path : paths) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            result.add(info);
        }
        if (callback != null) {
            callback.onPickSuccess(requestCode, result);
        }
    }

    private static TextView barText(Activity activity, String text, int color, int padding) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
