/*
 * Stores ad HTML records in the Room-backed HtmlFormattedAd table and reads them back as entities.
 * Inserts go through one reusable insertion adapter inside an explicit transaction on Room's
 * coroutine executor. The two reads share the same cursor-to-entity mapping: a suspend query
 * returns only rows with no processor version, and a LiveData query returns every row and re-runs
 * whenever the table changes. Enum fields are stored as their constant names through the private
 * switch helpers, and the processor version passes through ProcessorVersionConverters in both
 * directions; both reads sort by timestamp, newest first.
 */
package com.dramevo.adinterceptor.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dramevo.adinterceptor.db.converters.ProcessorVersionConverters;
import com.dramevo.adinterceptor.db.entity.HtmlFormattedAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements HtmlFormattedAdDao against a single RoomDatabase handed in by the caller; every field
 * is final and set at construction, so the methods can be called once the constructor returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HtmlFormattedAdDao_Impl implements HtmlFormattedAdDao {
  // Database used for insert transactions, the suspend query and LiveData invalidation tracking.
  private final RoomDatabase __db;

  // Created once so the insert statement is prepared by the adapter and reused across insert calls
  // instead of being rebuilt each time.
  private final EntityInsertionAdapter<HtmlFormattedAd> __insertionAdapterOfHtmlFormattedAd;

  // One converter instance shared by bind and both read paths, so a version is written and read
  // back through the same object.
  private final ProcessorVersionConverters __processorVersionConverters = new ProcessorVersionConverters();

  public HtmlFormattedAdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHtmlFormattedAd = new EntityInsertionAdapter<HtmlFormattedAd>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that hits a constraint, such as an id already present, get skipped
        // instead of throwing, and insertAndReturnId then yields -1. nullif(?, 0) turns an id of 0
        // into NULL so SQLite picks the next rowid: an entity with id 0 gets a fresh id, while id
        // 42 is stored as 42.
        return "INSERT OR IGNORE INTO `HtmlFormattedAd` (`adFormat`,`adNetwork`,`htmlContent`,`id`,`htmlMd5Hash`,`timestamp`,`minuteTimestamp`,`processedByVersion`) VALUES (?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HtmlFormattedAd value) {
        if (value.getAdFormat() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, __HtmlFormattedAd_AdFormat_enumToString(value.getAdFormat()));
        }
        if (value.getAdNetwork() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __HtmlFormattedAd_AdNetwork_enumToString(value.getAdNetwork()));
        }
        if (value.getHtmlContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHtmlContent());
        }
        // The id is bound even when it is 0; the nullif in the SQL, not this code, decides whether
        // SQLite assigns it.
        stmt.bindLong(4, value.getId());
        if (value.getHtmlMd5Hash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHtmlMd5Hash());
        }
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, value.getMinuteTimestamp());
        final String _tmp;
        // A null result from the converter is stored as SQL NULL, which is exactly the state
        // getUnprocessed selects on.
        _tmp = __processorVersionConverters.fromProcessorVersion(value.getProcessedByVersion());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
      }
    };
  }

  @Override
  public Object insert(final HtmlFormattedAd ad, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfHtmlFormattedAd.insertAndReturnId(ad);
          // Marked successful only after the insert returns; if it throws, endTransaction in the
          // finally rolls the work back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUnprocessed(final Continuation<? super List<HtmlFormattedAd>> continuation) {
    // Selects rows not yet stamped with any processor version, newest first.
    final String _sql = "SELECT * FROM HtmlFormattedAd WHERE processedByVersion IS NULL ORDER BY timestamp DESC";
    // The query has no placeholders, so zero bind arguments are acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine signal cancellation to the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HtmlFormattedAd>>() {
      @Override
      public List<HtmlFormattedAd> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once by name before iterating; a renamed or missing
          // column throws here instead of reading the wrong field.
          final int _cursorIndexOfAdFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "adFormat");
          final int _cursorIndexOfAdNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "adNetwork");
          final int _cursorIndexOfHtmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlContent");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHtmlMd5Hash = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlMd5Hash");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfMinuteTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "minuteTimestamp");
          final int _cursorIndexOfProcessedByVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "processedByVersion");
          // The cursor's row count presizes the list so it does not grow while filling.
          final List<HtmlFormattedAd> _result = new ArrayList<HtmlFormattedAd>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HtmlFormattedAd _item;
            final HtmlFormattedAd.AdFormat _tmpAdFormat;
            // A NULL column reaches the helper as null and maps to a null enum; any unrecognised
            // name throws IllegalArgumentException and aborts the whole query, not just this row.
            _tmpAdFormat = __HtmlFormattedAd_AdFormat_stringToEnum(_cursor.getString(_cursorIndexOfAdFormat));
            final HtmlFormattedAd.AdNetwork _tmpAdNetwork;
            _tmpAdNetwork = __HtmlFormattedAd_AdNetwork_stringToEnum(_cursor.getString(_cursorIndexOfAdNetwork));
            final String _tmpHtmlContent;
            if (_cursor.isNull(_cursorIndexOfHtmlContent)) {
              _tmpHtmlContent = null;
            } else {
              _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
            }
            // The constructor takes only format, network and content; the remaining columns are
            // applied through setters afterwards.
            _item = new HtmlFormattedAd(_tmpAdFormat,_tmpAdNetwork,_tmpHtmlContent);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpHtmlMd5Hash;
            if (_cursor.isNull(_cursorIndexOfHtmlMd5Hash)) {
              _tmpHtmlMd5Hash = null;
            } else {
              _tmpHtmlMd5Hash = _cursor.getString(_cursorIndexOfHtmlMd5Hash);
            }
            _item.setHtmlMd5Hash(_tmpHtmlMd5Hash);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final long _tmpMinuteTimestamp;
            _tmpMinuteTimestamp = _cursor.getLong(_cursorIndexOfMinuteTimestamp);
            _item.setMinuteTimestamp(_tmpMinuteTimestamp);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProcessedByVersion)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProcessedByVersion);
            }
            // A NULL column is passed to the converter as null, so the entity's version is
            // whatever the converter returns for null.
            _item.setProcessedByVersion(__processorVersionConverters.toProcessorVersion(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement in finally frees both even when
          // mapping throws; the statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<HtmlFormattedAd>> getAll() {
    // Unfiltered, so both processed and unprocessed rows appear, newest first.
    final String _sql = "SELECT * FROM HtmlFormattedAd ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the HtmlFormattedAd table; any write to it, including insert above,
    // invalidates it and re-runs call, and false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"HtmlFormattedAd"}, false, new Callable<List<HtmlFormattedAd>>() {
      @Override
      public List<HtmlFormattedAd> call() throws Exception {
        // Each re-run executes the same acquired statement again, which is why it is not released
        // inside call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAdFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "adFormat");
          final int _cursorIndexOfAdNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "adNetwork");
          final int _cursorIndexOfHtmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlContent");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHtmlMd5Hash = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlMd5Hash");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfMinuteTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "minuteTimestamp");
          final int _cursorIndexOfProcessedByVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "processedByVersion");
          final List<HtmlFormattedAd> _result = new ArrayList<HtmlFormattedAd>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HtmlFormattedAd _item;
            final HtmlFormattedAd.AdFormat _tmpAdFormat;
            _tmpAdFormat = __HtmlFormattedAd_AdFormat_stringToEnum(_cursor.getString(_cursorIndexOfAdFormat));
            final HtmlFormattedAd.AdNetwork _tmpAdNetwork;
            _tmpAdNetwork = __HtmlFormattedAd_AdNetwork_stringToEnum(_cursor.getString(_cursorIndexOfAdNetwork));
            final String _tmpHtmlContent;
            if (_cursor.isNull(_cursorIndexOfHtmlContent)) {
              _tmpHtmlContent = null;
            } else {
              _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
            }
            _item = new HtmlFormattedAd(_tmpAdFormat,_tmpAdNetwork,_tmpHtmlContent);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpHtmlMd5Hash;
            if (_cursor.isNull(_cursorIndexOfHtmlMd5Hash)) {
              _tmpHtmlMd5Hash = null;
            } else {
              _tmpHtmlMd5Hash = _cursor.getString(_cursorIndexOfHtmlMd5Hash);
            }
            _item.setHtmlMd5Hash(_tmpHtmlMd5Hash);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final long _tmpMinuteTimestamp;
            _tmpMinuteTimestamp = _cursor.getLong(_cursorIndexOfMinuteTimestamp);
            _item.setMinuteTimestamp(_tmpMinuteTimestamp);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProcessedByVersion)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProcessedByVersion);
            }
            _item.setProcessedByVersion(__processorVersionConverters.toProcessorVersion(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays alive for later invalidation
          // re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty list: no converter classes need to be supplied by the database for this DAO, since the
  // version converter is created here directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes the exact constant name, e.g. Interstitial becomes "Interstitial"; null becomes a NULL
  // column, and a constant without a case here throws, so a new AdFormat value breaks insert until
  // a case is added.
  private String __HtmlFormattedAd_AdFormat_enumToString(final HtmlFormattedAd.AdFormat _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case Banner: return "Banner";
      case Interstitial: return "Interstitial";
      case Unknown: return "Unknown";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }}
  }

  // Same scheme for the network: the two listed constants map to their names, anything else
  // throws.
  private String __HtmlFormattedAd_AdNetwork_enumToString(final HtmlFormattedAd.AdNetwork _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case AppLovin: return "AppLovin";
      case Unknown: return "Unknown";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }}
  }

  // Inverse of the format writer; matching is exact and case-sensitive, so "Banner" maps to Banner
  // while "banner" throws.
  private HtmlFormattedAd.AdFormat __HtmlFormattedAd_AdFormat_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Banner": return HtmlFormattedAd.AdFormat.Banner;
        case "Interstitial": return HtmlFormattedAd.AdFormat.Interstitial;
        case "Unknown": return HtmlFormattedAd.AdFormat.Unknown;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Inverse of the network writer with the same exact, case-sensitive matching; a stored name
  // outside the two cases throws and fails the read.
  private HtmlFormattedAd.AdNetwork __HtmlFormattedAd_AdNetwork_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "AppLovin": return HtmlFormattedAd.AdNetwork.AppLovin;
        case "Unknown": return HtmlFormattedAd.AdNetwork.Unknown;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
