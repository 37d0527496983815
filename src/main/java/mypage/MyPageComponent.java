package mypage;

import com.valdevio.dallalia.ui.view.mypage.MyPageFragment;

/**
 * Implemented by a component that fills a MyPageFragment's dependencies.
 */
public interface MyPageComponent {
    void injectMyPageFragment(MyPageFragment myPageFragment);
}
