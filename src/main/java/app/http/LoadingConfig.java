/*
 * Mutable settings for the loading dialog: the layout it inflates and an optional theme.
 * LoadingHandler shows no dialog while loadingLayoutId is zero or less, and it uses its default
 * style when customerLoadingStyle is zero or less.
 */
package app.http;

/**
 * 加载配置
 */
public final class LoadingConfig {
    public int loadingLayoutId=0;
    public int customerLoadingStyle=0;



    public final int getCustomerLoadingStyle() {
        return this.customerLoadingStyle;
    }

    public final int getLoadingLayoutId() {
        return this.loadingLayoutId;
    }

    public final void setCustomerLoadingStyle(int customerLoadingStyle) {
        this.customerLoadingStyle = customerLoadingStyle;
    }

    public final void setLoadingLayoutId(int loadingLayoutId) {
        this.loadingLayoutId = loadingLayoutId;
    }

    public final void setShowLoading(boolean showLoading) {
    }

    public final void setToastMessage(boolean toastMessage) {
    }


}
