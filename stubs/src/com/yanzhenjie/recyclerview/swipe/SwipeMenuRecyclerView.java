/*
 * Menus are painted onto this view's own canvas in onDraw and hit-tested by x in clickMenu,
 * whereas the library wraps each row in a layout that holds real menu views; here the row itself
 * is slid by its translationX.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SwipeRecyclerView's SwipeMenuRecyclerView on the AndroidX RecyclerView (the served
 * 1.1.4 is support-library based). Header views come before the app's rows; a row whose view type
 * has a right menu (from the SwipeMenuCreator) slides left under a horizontal swipe and shows the
 * menu behind it; a tap on a menu item goes to the SwipeMenuItemClickListener, a tap on a row to
 * the SwipeItemClickListener, a touch elsewhere closes an open menu. Left menus are not shown.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
  private static final int HEADER_TYPE = 0x7ff00000;

  private final List<View> headers = new ArrayList<>();
  private final SparseArray<SwipeMenu> menus = new SparseArray<>();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int touchSlop;
  private SwipeItemClickListener itemClickListener;
  private SwipeMenuCreator menuCreator;
  private SwipeMenuItemClickListener menuItemClickListener;
  private Wrapper wrapper;
  private View openRow;
  private View touchRow;
  private float downX;
  private float downY;
  private float startTranslation;
  private boolean swiping;
  private boolean menuTouch;
  private boolean swallow;

  public SwipeMenuRecyclerView(Context context) {
    this(context, null);
  }

  public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    paint.setTextAlign(Paint.Align.CENTER);
    setWillNotDraw(false);
  }

  public void setSwipeItemClickListener(SwipeItemClickListener listener) {
    itemClickListener = listener;
  }

  public void setSwipeMenuCreator(SwipeMenuCreator creator) {
    menuCreator = creator;
    menus.clear();
  }

  public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
    menuItemClickListener = listener;
  }

  public void addHeaderView(View view) {
    headers.add(view);
    if (wrapper != null) wrapper.notifyItemInserted(headers.size() - 1);
  }

  public int getHeaderItemCount() {
    return headers.size();
  }

  @Override
  public void setAdapter(Adapter adapter) {
    wrapper = adapter == null ? null : new Wrapper(adapter);
    super.setAdapter(wrapper);
  }

  private SwipeMenu rightMenu(View row) {
    ViewHolder holder = getChildViewHolder(row);
    if (holder == null || menuCreator == null || holder.getItemViewType() >= HEADER_TYPE) return null;
    int type = holder.getItemViewType();
    SwipeMenu menu = menus.get(type);
    if (menu == null) {
      menu = new SwipeMenu();
      // The creator's left menu goes into a throwaway SwipeMenu, so its items are dropped, whereas
      // the library shows them on a right swipe.
      menuCreator.onCreateMenu(new SwipeMenu(), menu, type);
      menus.put(type, menu);
    }
    return menu.items.isEmpty() ? null : menu;
  }

  private void slide(View row, float translation) {
    row.animate().translationX(translation).setUpdateListener(a -> invalidate()).start();
    openRow = translation < 0 ? row : null;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    float x = e.getX();
    float y = e.getY();
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = x;
        downY = y;
        swiping = false;
        touchRow = findChildViewUnder(x, y);
        // the open menu lies beside its slid row, where findChildViewUnder finds no row
        if (openRow != null && x >= openRow.getRight() + openRow.getTranslationX()
            && y >= openRow.getTop() && y < openRow.getBottom()) {
          menuTouch = true;
          return true;
        }
        if (openRow != null && touchRow != openRow) {
          slide(openRow, 0);
          swallow = true;
          return true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = x - downX;
        if (!swiping && touchRow != null && Math.abs(dx) > touchSlop
            && Math.abs(dx) > Math.abs(y - downY) && rightMenu(touchRow) != null) {
          swiping = true;
          startTranslation = touchRow.getTranslationX();
          getParent().requestDisallowInterceptTouchEvent(true);
          return true;
        }
        break;
      default:
        break;
    }
    return super.onInterceptTouchEvent(e);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent e) {
    int action = e.getActionMasked();
    boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    if (swallow) {
      if (end) swallow = false;
      return true;
    }
    if (menuTouch) {
      if (end) {
        menuTouch = false;
        if (action == MotionEvent.ACTION_UP && openRow != null) clickMenu(openRow, e.getX());
      }
      return true;
    }
    if (swiping) {
      SwipeMenu menu = rightMenu(touchRow);
      int width = menu == null ? 0 : menu.getWidth();
      float translation = Math.max(-width, Math.min(0, startTranslation + e.getX() - downX));
      if (end) {
        swiping = false;
        slide(touchRow, translation < -width / 2f ? -width : 0);
      } else {
        touchRow.setTranslationX(translation);
        invalidate();
      }
      return true;
    }
    return super.onTouchEvent(e);
  }

  private void clickMenu(final View row, float x) {
    SwipeMenu menu = rightMenu(row);
    if (menu == null) return;
    float left = row.getRight() + row.getTranslationX();
    for (SwipeMenuItem item : menu.items) {
      if (x >= left && x < left + item.width) {
        if (menuItemClickListener != null) {
          menuItemClickListener.onItemClick(
              new SwipeMenuBridge(getChildAdapterPosition(row) - headers.size(), item.type, () -> slide(row, 0)));
        }
        return;
      }
      left += item.width;
    }
  }

  @Override
  public void onDraw(Canvas c) {
    super.onDraw(c);
    for (int i = 0; i < getChildCount(); i++) {
      View row = getChildAt(i);
      if (row.getTranslationX() >= 0) continue;
      SwipeMenu menu = rightMenu(row);
      if (menu == null) continue;
      float left = row.getRight() + row.getTranslationX();
      for (SwipeMenuItem item : menu.items) {
        paint.setColor(item.backgroundColor);
        c.drawRect(left, row.getTop(), left + item.width, row.getBottom(), paint);
        paint.setColor(item.textColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.textSize,
            getResources().getDisplayMetrics()));
        float baseline = (row.getTop() + row.getBottom()) / 2f - (paint.descent() + paint.ascent()) / 2;
        c.drawText(item.text, left + item.width / 2f, baseline, paint);
        left += item.width;
      }
    }
  }

  /** Puts the header views before the app's rows and forwards the app adapter's changes, shifted. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  private class Wrapper extends Adapter<ViewHolder> {
    private final Adapter inner;

    Wrapper(Adapter inner) {
      this.inner = inner;
      inner.registerAdapterDataObserver(new AdapterDataObserver() {
        @Override
        public void onChanged() {
          notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
          notifyItemRangeChanged(start + headers.size(), count);
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
          notifyItemRangeChanged(start + headers.size(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
          notifyItemRangeInserted(start + headers.size(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
          notifyItemRangeRemoved(start + headers.size(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
          for (int i = 0; i < count; i++) notifyItemMoved(from + i + headers.size(), to + i + headers.size());
        }
      });
    }

    @Override
    public int getItemCount() {
      return headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
      return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType >= HEADER_TYPE) {
        View header = headers.get(viewType - HEADER_TYPE);
        if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return new ViewHolder(header) {
        };
      }
      final ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
      if (itemClickListener != null) {
        holder.itemView.setOnClickListener(v ->
            itemClickListener.onItemClick(v, holder.getAdapterPosition() - headers.size()));
      }
      return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      holder.itemView.setTranslationX(0);
      if (holder.itemView == openRow) openRow = null;
      if (position >= headers.size()) inner.onBindViewHolder(holder, position - headers.size());
    }
  }
}
