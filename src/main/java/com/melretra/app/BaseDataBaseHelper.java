package com.melretra.app;

import android.content.Context;

import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.api.DatabaseFactory;

/** DatabaseHelper class */
public class BaseDataBaseHelper extends DatabaseHelper {

  public BaseDataBaseHelper(Context context, DatabaseFactory databaseFactory) {
    super(context, databaseFactory);
  }

  /**
   * Every database opened through this helper keeps its rows across version upgrades.
   */
  @Override
  public DatabaseHelper.UpgradeStrategy getUpgradeStrategy() {
    // Back up and restore the data on upgrade
    return DatabaseHelper.UpgradeStrategy.BACKUP_RESTORE;
  }

}
