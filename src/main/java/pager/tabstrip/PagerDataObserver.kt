package pager.tabstrip

/** Told when the pager's pages change. */
abstract class PagerDataObserver {
    abstract fun onChanged()
}
