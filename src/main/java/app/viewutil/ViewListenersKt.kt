package app.viewutil

import android.view.View
import android.view.ViewGroup
import app.R
import app.view.tree.children
import app.view.tree.parents
import app.view.tree.viewTree

private val listenerTagKey: Int = R.id.listenerTag
private val disposedTagKey: Int = R.id.disposedTag

/*
 * 콜백을 리스너 홀더에 보관합니다.
 * */
fun View.addDisposeListener(listener: DisposeListener) {
    getListenerHolder().addListener(listener)
}

/*
 * 콜백을 리스너 홀더에서 삭제합니다.
 * */
fun View.removeDisposeListener(listener: DisposeListener) {
    getListenerHolder().removeListener(listener)
}

/*
 * 자신 및 모든 자녀 View에 등록된 콜백을 역순으로 순회하며 실행합니다.
 * 실행 본문은 콜백 종류에 따라 다릅니다.
 * */
fun View.disposeViewTree() = viewTree().forEach {
    // Listeners are not removed after running, and isDisposed is not set, so a second call runs
    // them again.
    it.getListenerHolder().runListeners()
}

/*
 * 자신을 제외한 모든 자녀 View에 등록된 콜백을 역순으로 순회하며 실행합니다.
 * 실행 본문은 콜백 종류에 따라 다릅니다.
 * */
fun ViewGroup.disposeChildren() = children().forEach {
    it.getListenerHolder().runListeners()
}

/*
 * 콜백을 보관하는 리스너 홀더를 가져옵니다.
 * 없으면 새로 만들어 View 태그에 저장합니다.
 * */
private fun View.getListenerHolder(): ListenerHolder {
    // The holder is created on first access, so even remove or dispose calls on a view with no
    // listeners leave an empty holder in its tag.
    val holder = getTag(listenerTagKey)
    return if (holder == null) {
        val newHolder = ListenerHolder()
        setTag(listenerTagKey, newHolder)

        newHolder
    } else {
        // Only a ListenerHolder may be stored under listenerTagKey; any other value makes this
        // cast throw.
        holder as ListenerHolder
    }
}

// 해제 여부를 View 태그에 저장합니다.
var View.isDisposed: Boolean
    set(disposed) = setTag(disposedTagKey, disposed)
    get() = getTag(disposedTagKey) == true

/*
 * 상위 View 중 한 개 이상이 해제된 상태인지 확인합니다.
 * */
inline fun View.isAnyParentDisposed(): Boolean {
    val parentSequence = parents()

    return parentSequence.any {
        // A parent that is not a View counts as not disposed.
        if (it is View) {
            it.isDisposed
        } else {
            false
        }
    }
}
