/*
 * Base activity with a filter drawer at the END edge. The drawer starts locked shut, so it cannot
 * be swiped open. It opens only through openFiltrateMenu, is unlocked for gestures while open and
 * is locked again when closed. EventBus messages on the main thread either rebuild the menu for a
 * type and target, open the drawer, or are passed to the subclass through handlerEventBus. When
 * the user confirms a filter, the drawer closes, the stored menu entries are replaced, and the
 * result map is sent to the target URI.
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpUri;
import com.oxandon.mvp.env.MvpEvent;
import com.valtaro.foundation.utils.ListUtil;
import com.valtaro.skin.R;
import com.valtaro.skin.filtrate.FiltrateEntity;
import com.valtaro.skin.filtrate.FiltrateManager;
import com.valtaro.skin.filtrate.FiltrateParentEntity;
import com.valtaro.skin.filtrate.FiltrateParentView;
import com.valtaro.skin.filtrate.FiltrateResultEntity;
import com.valtaro.skin.filtrate.OnFiltrateClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带侧滑筛选菜单的类型切换视图
 * <br/>
 * 子类务必在onDestroy中调用super
 */

public abstract class SkinMvDrawerContainerActivity extends SkinContainerActivity implements DrawerLayout.DrawerListener {
  DrawerLayout drawerLayout;
  FiltrateParentView filtrateMenu;
  private final FiltrateManager filtrateManager = new FiltrateManager();
  private List<FiltrateParentEntity> parentList;

  @Override
  protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
    return builder.setXml(R.layout.mv_drawer_container_layout);
  }

  @Override
  public void onViewCreated(@Nullable Bundle savedState) {
    super.onViewCreated(savedState);
    filtrateMenu = (FiltrateParentView) findViewById(R.id.fp_menu);
    drawerLayout = (DrawerLayout) findViewById(R.id.dl_menu);
    drawerLayout.addDrawerListener(this);
    // Locked closed until opened in code; onDrawerOpened and onDrawerClosed toggle the lock.
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  /*
 刷新侧滑筛选菜单
  */
  public void refreshFiltrateMenu(int type, final IMvpUri target) {
    //1、拉去数据
    parentList = filtrateManager.getFiltrateData(type);
    //2、刷新菜单
    filtrateMenu.bindData(parentList);
    //3、设置菜单的点击监听
    filtrateMenu.setOnFiltrateCilckListener(new OnFiltrateClickListener() {
      // Captures target from refreshFiltrateMenu, so each rebuild of the menu sends results to its
      // newest target.
      @Override
      public void onResult(List<FiltrateParentEntity> parents, ArrayList<FiltrateResultEntity> result) {

      //1、关闭菜单
      drawerLayout.closeDrawer(GravityCompat.END);
      //2、刷新数据 (清空之前数据，从菜单中拿到最新数据)
      parentList.clear();
      parentList.addAll(ListUtil.listCopy(parents, FiltrateParentEntity.class));
      //3、发送结果给目标
      MvpEvent.singleCast(target, FiltrateManager.getResultMap(result));
      }
    });
  }

  /*
打开筛选菜单
 */
  public void openFiltrateMenu() {
    // Does nothing before onViewCreated has found the drawer.
    if (drawerLayout!=null)
    drawerLayout.openDrawer(GravityCompat.END);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first closes an open drawer and consumes the key; otherwise the default handling runs.
    if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(GravityCompat.END)) {
      drawerLayout.closeDrawer(GravityCompat.END);
      return true;
    }
    return super.onKeyDown(keyCode, event);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the listener added in onViewCreated.
    if (drawerLayout != null) {
      drawerLayout.removeDrawerListener(this);
    }
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {

  }

  @Override
  public void onDrawerOpened(View drawerView) {
    if (drawerLayout != null) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//手势可以操作侧滑筛选菜单
    }
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    if (drawerLayout != null) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//手势不能操作侧滑筛选菜单
    }
  }

  @Override
  public void onDrawerStateChanged(int newState) {

  }

  //  事件总线注册
  @Override
  protected EventBus getEventBus() {
    // Uses the shared default bus instance.
    return EventBus.getDefault();
  }

  //  事件总线中收发的事件
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(IMvpMessage message) {
    //1、取出事件的标签，标签代表事件的意义
    String path = message.to().path();
    //2、区分权限只处理自己相关的事件
    if (MvpEvent.singleCast(message, authority())) {
      //3、获取并解读出事件的意义
      if (ISkinLabel.TYPE_MV_DRAWER_REFRESH_MENU.equals(path)) {
        // A refresh event is acted on only when its body is a FiltrateEntity; any other body is
        // ignored.
        Object obj = message.obj();
        if (obj != null && obj instanceof FiltrateEntity) {
          FiltrateEntity entity = (FiltrateEntity) obj;
          //4、照着意义处理事件
          refreshFiltrateMenu(entity.getType(), entity.getUri());
        }
      } else if (ISkinLabel.TYPE_MV_DRAWER_OPEN.equals(path)) {
        //侧滑栏打开事件
        openFiltrateMenu();
      } else {
        // 把路径再抛给子类处理
        handlerEventBus(message, path);
      }
    } else {
      // 不属于移交的事件，直接丢给子类
      handlerEventBus(message, path);
    }
  }

  // 供子类直接处理非标准的事件
  public  abstract  void  handlerEventBus(IMvpMessage message, String action);
}
