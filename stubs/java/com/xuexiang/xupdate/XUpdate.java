/*
 * Stand-in for the XUpdate library (no registry serves it): newBuild(context).build().update(e)
 * shows the update prompt with the new version and its content when e has an update. Downloading
 * and installing the package is a device's job and is not done here: the button only closes the
 * prompt.
 */
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateEntity;

public final class XUpdate {
    private XUpdate() {
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder build() {
            return this;
        }

        public void update(UpdateEntity entity) {
            if (entity == null || !entity.isHasUpdate()) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("升级", null)
                    .show();
        }
    }
}
