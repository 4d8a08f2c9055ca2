/*
 * Maps SettingsPetable objects onto a Realm table with six nullable integer columns, and moves
 * their values between Java objects, JSON and that table. The static schema methods
 * (createRealmObjectSchema, initTable, validateTable) create or check the table, and validateTable
 * returns a SettingsPetableColumnInfo holding each column's index. The accessors and the insert
 * methods then read and write cells through those indices. Each proxy instance ties itself to a
 * Realm and a row through a ProxyState, filled from BaseRealm.objectContext on first use. The
 * copy, insert and detach methods share a caller-supplied cache, so one source object maps to one
 * row or one copy per call chain.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pt.jalverel.vetapp.models.SettingsPetable;

public class SettingsPetableRealmProxy extends pt.jalverel.vetapp.models.SettingsPetable
    implements RealmObjectProxy, SettingsPetableRealmProxyInterface {

    /**
     * Holds the column position of each of the six fields for one table, found by name when built.
     * It also keeps a name-to-index map for lookups by field name. Cloneable, so a holder can be
     * duplicated and later overwritten through copyColumnInfoFrom.
     */
    static final class SettingsPetableColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each of these six indices is the column argument passed to the row or table calls
         * (isNull, getLong, setLong, setNull, nativeSetLong) for its field. Each is fixed when the
         * holder is built or copied, and every accessor relies on it matching the table the row
         * belongs to.
         */
        public long newsPetableIndex;
        public long newsClinicIndex;
        public long messagesPetableIndex;
        public long messagesClnicIndex;
        public long distanceUnitIndex;
        public long weightUnitIndex;

        /**
         * Looks up each column by class name and field name in the given table, in the same order
         * as FIELD_NAMES. Each index is stored twice, once in its field and once in the map under
         * the field's name, so both ways of asking for a column give the same number.
         */
        SettingsPetableColumnInfo(String path, Table table) {
            // Sized for the six entries that are put into it.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.newsPetableIndex = getValidColumnIndex(path, table, "SettingsPetable", "newsPetable");
            indicesMap.put("newsPetable", this.newsPetableIndex);

            this.newsClinicIndex = getValidColumnIndex(path, table, "SettingsPetable", "newsClinic");
            indicesMap.put("newsClinic", this.newsClinicIndex);

            this.messagesPetableIndex = getValidColumnIndex(path, table, "SettingsPetable", "messagesPetable");
            indicesMap.put("messagesPetable", this.messagesPetableIndex);

            this.messagesClnicIndex = getValidColumnIndex(path, table, "SettingsPetable", "messagesClnic");
            indicesMap.put("messagesClnic", this.messagesClnicIndex);

            this.distanceUnitIndex = getValidColumnIndex(path, table, "SettingsPetable", "distanceUnit");
            indicesMap.put("distanceUnit", this.distanceUnitIndex);

            this.weightUnitIndex = getValidColumnIndex(path, table, "SettingsPetable", "weightUnit");
            indicesMap.put("weightUnit", this.weightUnitIndex);

            // Called only after all six entries are in the map, so the holder never publishes a
            // partial map.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites all six indices and the name map with those of another holder, for example
         * after the same table has been inspected again. The cast throws ClassCastException if
         * other is any other ColumnInfo subtype, so callers must pass a holder for this same
         * class.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final SettingsPetableColumnInfo otherInfo = (SettingsPetableColumnInfo) other;
            this.newsPetableIndex = otherInfo.newsPetableIndex;
            this.newsClinicIndex = otherInfo.newsClinicIndex;
            this.messagesPetableIndex = otherInfo.messagesPetableIndex;
            this.messagesClnicIndex = otherInfo.messagesClnicIndex;
            this.distanceUnitIndex = otherInfo.distanceUnitIndex;
            this.weightUnitIndex = otherInfo.weightUnitIndex;

            // The map reference is taken from the other holder as getIndicesMap returns it, after
            // the six fields, so the fields and the map come from the same source.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the return type of the inherited clone, so callers get a
         * SettingsPetableColumnInfo without a cast.
         */
        @Override
        public final SettingsPetableColumnInfo clone() {
            return (SettingsPetableColumnInfo) super.clone();
        }

    }
    /**
     * Set only by injectObjectContext from the context's column info, and null until then, which
     * is why every accessor calls injectObjectContext when proxyState is null before it touches
     * this field.
     */
    private SettingsPetableColumnInfo columnInfo;
    /**
     * Null until injectObjectContext runs. Java runs the superclass constructor before this
     * class's constructor body, so if the model's constructor calls an accessor, that accessor is
     * the first code to see this field and must set it up itself.
     */
    private ProxyState<pt.jalverel.vetapp.models.SettingsPetable> proxyState;
    /**
     * Names of the six persisted fields in column order, matching initTable and
     * createRealmObjectSchema. The list is wrapped as unmodifiable, so callers of getFieldNames
     * get UnsupportedOperationException if they try to add or remove names.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("newsPetable");
        fieldNames.add("newsClinic");
        fieldNames.add("messagesPetable");
        fieldNames.add("messagesClnic");
        fieldNames.add("distanceUnit");
        fieldNames.add("weightUnit");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * By the time this body runs, an accessor called from the superclass constructor may already
     * have injected the context. The null check keeps a second injection from replacing a
     * ProxyState that is already in use.
     */
    SettingsPetableRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Ends the construction phase. From here on, setters write through the normal path to the
        // row instead of applying the default-value rule in their isUnderConstruction branch.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this instance to the Realm, row, column info, default-value flag and excluded-field
     * list that BaseRealm.objectContext holds when the proxy is made. It must run before any
     * accessor reads columnInfo or proxyState. The cast of the column info fails if the context
     * was prepared for another class.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SettingsPetableColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<pt.jalverel.vetapp.models.SettingsPetable>(pt.jalverel.vetapp.models.SettingsPetable.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * A null cell returns null rather than 0, so callers can tell an unset value from a zero. A
     * non-null cell is read as a long and narrowed with (int), which keeps only the low 32 bits: a
     * stored 7 comes back as 7, and a stored 4294967303 (2^32 + 7) would also come back as 7.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$newsPetable() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // The Realm is checked before the row is read, so the row is only used while its Realm
        // passes this check.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.newsPetableIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.newsPetableIndex);
    }

    /**
     * Has two write paths. During construction, the value is either dropped or written through the
     * row's table with a final argument of true. After construction, the Realm is checked first
     * and the value goes to the row directly. In both paths, null clears the cell with setNull and
     * any other Integer is unboxed and widened to long.
     */
    public void realmSet$newsPetable(Integer value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // This is true only between proxy creation and setConstructionFinished, which is when a
        // model constructor's field initialisers would reach this setter.
        if (proxyState.isUnderConstruction()) {
            // When the context did not accept default values, as copy() asks, any value the model
            // constructor assigns is discarded. The row then keeps only what is written explicitly
            // afterwards.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the row's table by row index, passing true as the last argument,
            // which the normal path further down does not pass.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.newsPetableIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.newsPetableIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.newsPetableIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.newsPetableIndex, value);
        }
    }

    /**
     * Same read rule as newsPetable, applied to newsClinicIndex: a null cell gives null, and any
     * stored long is narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$newsClinic() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.newsClinicIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.newsClinicIndex);
    }

    /**
     * Mirrors realmSet$newsPetable on newsClinicIndex. For example, passing null after
     * construction clears the cell, and a later realmGet$newsClinic then returns null, not 0.
     */
    public void realmSet$newsClinic(Integer value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Construction-phase branch: honours the accept-default flag taken from the object context
        // and then returns without the validity check used below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.newsClinicIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.newsClinicIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path: only reached after setConstructionFinished, so the Realm is checked before
        // the row is changed.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.newsClinicIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.newsClinicIndex, value);
        }
    }

    /**
     * Reads messagesPetableIndex. Like the other getters, it returns a boxed Integer, so it can
     * return null when the cell is null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$messagesPetable() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.messagesPetableIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.messagesPetableIndex);
    }

    /**
     * Setter for messagesPetableIndex with the same construction-phase and normal-phase split as
     * the other five setters.
     */
    public void realmSet$messagesPetable(Integer value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // A value set by a field initialiser in the model lands in the row only when the context
        // accepted default values.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.messagesPetableIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.messagesPetableIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.messagesPetableIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.messagesPetableIndex, value);
        }
    }

    /**
     * Reads messagesClnicIndex. The name is used exactly as it appears in FIELD_NAMES, initTable
     * and the JSON keys, so any change must be made in all of them together.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$messagesClnic() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.messagesClnicIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.messagesClnicIndex);
    }

    /**
     * Setter for messagesClnicIndex. Passing 3 after construction stores the long 3 in this row's
     * cell.
     */
    public void realmSet$messagesClnic(Integer value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Discards the value or writes it through the table, depending on the flag captured by
        // injectObjectContext.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.messagesClnicIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.messagesClnicIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.messagesClnicIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.messagesClnicIndex, value);
        }
    }

    /**
     * Reads distanceUnitIndex, with the same null and int-narrowing rules as the other getters.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$distanceUnit() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.distanceUnitIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.distanceUnitIndex);
    }

    /**
     * Setter for distanceUnitIndex. Null and non-null values take separate calls, because setLong
     * needs a primitive.
     */
    public void realmSet$distanceUnit(Integer value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Construction-phase branch, identical in shape to the other setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.distanceUnitIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.distanceUnitIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.distanceUnitIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.distanceUnitIndex, value);
        }
    }

    /**
     * Reads weightUnitIndex, with the same null and int-narrowing rules as the other getters.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$weightUnit() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weightUnitIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.weightUnitIndex);
    }

    /**
     * Setter for weightUnitIndex. It is the last of the six accessor pairs, and copy,
     * createDetachedCopy and toString all touch the pairs in this same order.
     */
    public void realmSet$weightUnit(Integer value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Construction-phase branch, identical in shape to the other setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weightUnitIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.weightUnitIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weightUnitIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.weightUnitIndex, value);
        }
    }

    /**
     * Adds the SettingsPetable class with six INTEGER properties to the schema when the schema
     * lacks it. None of the properties is a primary key, indexed or required, so each accepts
     * null, as the Integer accessors expect. If the class already exists, it is returned as found
     * and its properties are not checked here.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("SettingsPetable")) {
            realmObjectSchema = realmSchema.create("SettingsPetable");
            realmObjectSchema.add(new Property("newsPetable", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("newsClinic", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("messagesPetable", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("messagesClnic", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("distanceUnit", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("weightUnit", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            return realmObjectSchema;
        }
        return realmSchema.get("SettingsPetable");
    }

    /**
     * Creates the table under the "class_" prefixed name with six nullable integer columns, added
     * in FIELD_NAMES order, and returns it. An existing table of that name is returned unchanged,
     * without adding or checking columns.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_SettingsPetable")) {
            Table table = sharedRealm.getTable("class_SettingsPetable");
            table.addColumn(RealmFieldType.INTEGER, "newsPetable", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "newsClinic", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "messagesPetable", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "messagesClnic", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "distanceUnit", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "weightUnit", Table.NULLABLE);
            table.setPrimaryKey("");
            return table;
        }
        return sharedRealm.getTable("class_SettingsPetable");
    }

    /**
     * Checks an existing table against this class and returns the column indices. The checks run
     * in order: the table exists, the column count, then for each field its presence, INTEGER type
     * and nullability. The first failure throws RealmMigrationNeededException. For example, 5
     * columns always throw; 7 columns only log at debug level when allowExtraColumns is true and
     * throw otherwise; 6 go straight on to the per-field checks.
     */
    public static SettingsPetableColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_SettingsPetable")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'SettingsPetable' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_SettingsPetable");
        final long columnCount = table.getColumnCount();
        if (columnCount != 6) {
            if (columnCount < 6) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 6 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 6 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 6 but was " + columnCount);
            }
        }
        // Keyed by column name, so the per-field checks below do not depend on column order, and
        // any extra columns allowed above are simply carried along unchecked.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Name and type are read for every column position in the table.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks need its indices. The
        // same object is what the method returns if all checks pass.
        final SettingsPetableColumnInfo columnInfo = new SettingsPetableColumnInfo(sharedRealm.getPath(), table);

        // Presence is checked before type because, for a missing name, get returns null, which
        // would fail the type check with a misleading message.
        if (!columnTypes.containsKey("newsPetable")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'newsPetable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("newsPetable") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'newsPetable' in existing Realm file.");
        }
        // The column must accept null because the Integer accessors write null with setNull. A
        // column made non-nullable in the file fails here, even though its type matched.
        if (!table.isColumnNullable(columnInfo.newsPetableIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'newsPetable' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'newsPetable' or migrate using RealmObjectSchema.setNullable().");
        }
        // The same presence, type and nullability sequence repeats for the remaining five fields,
        // in FIELD_NAMES order.
        if (!columnTypes.containsKey("newsClinic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'newsClinic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("newsClinic") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'newsClinic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.newsClinicIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'newsClinic' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'newsClinic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("messagesPetable")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'messagesPetable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messagesPetable") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'messagesPetable' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.messagesPetableIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'messagesPetable' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'messagesPetable' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("messagesClnic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'messagesClnic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messagesClnic") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'messagesClnic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.messagesClnicIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'messagesClnic' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'messagesClnic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("distanceUnit")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'distanceUnit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("distanceUnit") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'distanceUnit' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.distanceUnitIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'distanceUnit' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'distanceUnit' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("weightUnit")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'weightUnit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("weightUnit") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'weightUnit' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.weightUnitIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'weightUnit' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'weightUnit' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all six fields passed all three checks.
        return columnInfo;
    }

    /**
     * The "class_" prefixed name used with hasTable and getTable in initTable and validateTable.
     */
    public static String getTableName() {
        return "class_SettingsPetable";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new managed object with default values accepted and no excluded fields,
     * then applies the JSON on top of it. A key that is absent leaves that column as created, an
     * explicit JSON null sets null, and any other value goes through getInt, which throws
     * JSONException if it cannot be read as an int. For example,
     * {"newsPetable":3,"weightUnit":null} sets newsPetable to 3 and weightUnit to null, and leaves
     * the other four untouched.
     */
    @SuppressWarnings("cast")
    public static pt.jalverel.vetapp.models.SettingsPetable createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object is managed before any key is read, so each setter below writes straight into
        // its row.
        pt.jalverel.vetapp.models.SettingsPetable obj = realm.createObjectInternal(pt.jalverel.vetapp.models.SettingsPetable.class, true, excludeFields);
        if (json.has("newsPetable")) {
            // has and isNull are checked separately, so a missing key and a key mapped to null are
            // treated differently.
            if (json.isNull("newsPetable")) {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$newsPetable(null);
            } else {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$newsPetable((int) json.getInt("newsPetable"));
            }
        }
        if (json.has("newsClinic")) {
            if (json.isNull("newsClinic")) {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$newsClinic(null);
            } else {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$newsClinic((int) json.getInt("newsClinic"));
            }
        }
        if (json.has("messagesPetable")) {
            if (json.isNull("messagesPetable")) {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$messagesPetable(null);
            } else {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$messagesPetable((int) json.getInt("messagesPetable"));
            }
        }
        if (json.has("messagesClnic")) {
            if (json.isNull("messagesClnic")) {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$messagesClnic(null);
            } else {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$messagesClnic((int) json.getInt("messagesClnic"));
            }
        }
        if (json.has("distanceUnit")) {
            if (json.isNull("distanceUnit")) {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$distanceUnit(null);
            } else {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$distanceUnit((int) json.getInt("distanceUnit"));
            }
        }
        if (json.has("weightUnit")) {
            if (json.isNull("weightUnit")) {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$weightUnit(null);
            } else {
                ((SettingsPetableRealmProxyInterface) obj).realmSet$weightUnit((int) json.getInt("weightUnit"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged SettingsPetable, then copies that
     * into the Realm. Keys not listed here are skipped. A key that appears twice ends with its
     * last value, because each setter overwrites. TargetApi(11) marks the use of
     * android.util.JsonReader, which needs API level 11.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static pt.jalverel.vetapp.models.SettingsPetable createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so these setters only fill Java fields until
        // copyToRealm below.
        pt.jalverel.vetapp.models.SettingsPetable obj = new pt.jalverel.vetapp.models.SettingsPetable();
        // The stream must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("newsPetable")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed before the next nextName, or the reader
                    // stays on this value; nextInt is not used here because it cannot read null.
                    reader.skipValue();
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$newsPetable(null);
                } else {
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$newsPetable((int) reader.nextInt());
                }
            } else if (name.equals("newsClinic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$newsClinic(null);
                } else {
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$newsClinic((int) reader.nextInt());
                }
            } else if (name.equals("messagesPetable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$messagesPetable(null);
                } else {
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$messagesPetable((int) reader.nextInt());
                }
            } else if (name.equals("messagesClnic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$messagesClnic(null);
                } else {
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$messagesClnic((int) reader.nextInt());
                }
            } else if (name.equals("distanceUnit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$distanceUnit(null);
                } else {
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$distanceUnit((int) reader.nextInt());
                }
            } else if (name.equals("weightUnit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$weightUnit(null);
                } else {
                    ((SettingsPetableRealmProxyInterface) obj).realmSet$weightUnit((int) reader.nextInt());
                }
            } else {
                // Consumes the value of an unknown key, including nested objects or arrays, so the
                // loop stays aligned on names.
                reader.skipValue();
            }
        }
        // endObject is called after the last name so the reader is left just past this object for
        // the caller.
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Decides how an object reaches this Realm. A managed object from a Realm on another thread
     * throws IllegalArgumentException. A managed object whose Realm has this Realm's path is
     * returned as it is. An object already in the cache returns its earlier copy. Anything else
     * goes to copy. The thread test runs first, so an object from the same file on another thread
     * still throws rather than being returned.
     */
    public static pt.jalverel.vetapp.models.SettingsPetable copyOrUpdate(Realm realm, pt.jalverel.vetapp.models.SettingsPetable object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null &&
            ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null &&
            ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already copied earlier in the same call chain returns that managed copy
        // instead of making a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (pt.jalverel.vetapp.models.SettingsPetable) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed object and copies all six values from newObject through the accessors,
     * with null values carried over as null. The cache is checked again because this method can be
     * called without going through copyOrUpdate.
     */
    public static pt.jalverel.vetapp.models.SettingsPetable copy(Realm realm, pt.jalverel.vetapp.models.SettingsPetable newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (pt.jalverel.vetapp.models.SettingsPetable) cachedRealmObject;
        } else {
            // Default values are not accepted for the new managed object.
            pt.jalverel.vetapp.models.SettingsPetable realmObject = realm.createObjectInternal(pt.jalverel.vetapp.models.SettingsPetable.class, false, Collections.<String>emptyList());
            // The source object is registered before its fields are copied, so any later lookup in
            // the same chain finds this copy instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((SettingsPetableRealmProxyInterface) realmObject).realmSet$newsPetable(((SettingsPetableRealmProxyInterface) newObject).realmGet$newsPetable());
            ((SettingsPetableRealmProxyInterface) realmObject).realmSet$newsClinic(((SettingsPetableRealmProxyInterface) newObject).realmGet$newsClinic());
            ((SettingsPetableRealmProxyInterface) realmObject).realmSet$messagesPetable(((SettingsPetableRealmProxyInterface) newObject).realmGet$messagesPetable());
            ((SettingsPetableRealmProxyInterface) realmObject).realmSet$messagesClnic(((SettingsPetableRealmProxyInterface) newObject).realmGet$messagesClnic());
            ((SettingsPetableRealmProxyInterface) realmObject).realmSet$distanceUnit(((SettingsPetableRealmProxyInterface) newObject).realmGet$distanceUnit());
            ((SettingsPetableRealmProxyInterface) realmObject).realmSet$weightUnit(((SettingsPetableRealmProxyInterface) newObject).realmGet$weightUnit());
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through native calls and returns its row index. A
     * managed object from a Realm with the same path gets its existing row index back and nothing
     * is written. Otherwise a new row is added, and only non-null fields are set. A null field
     * leaves that cell as the new row was created.
     */
    public static long insert(Realm realm, pt.jalverel.vetapp.models.SettingsPetable object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null &&
            ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table, its native pointer and the column info all come from the target Realm, not
        // from the object, since the object may be unmanaged.
        Table table = realm.getTable(pt.jalverel.vetapp.models.SettingsPetable.class);
        long tableNativePtr = table.getNativeTablePointer();
        SettingsPetableColumnInfo columnInfo = (SettingsPetableColumnInfo) realm.schema.getColumnInfo(pt.jalverel.vetapp.models.SettingsPetable.class);
        // Adds exactly one row; the value returned is the index of that new row.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Recorded before the fields are written, so callers holding the same cache can map this
        // object to its row.
        cache.put(object, rowIndex);
        // Read as Number, so longValue widens the int to the long the native call takes. For
        // example, 12 is written as 12L.
        Number realmGet$newsPetable = ((SettingsPetableRealmProxyInterface) object).realmGet$newsPetable();
        if (realmGet$newsPetable != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.newsPetableIndex, rowIndex, realmGet$newsPetable.longValue(), false);
        }
        Number realmGet$newsClinic = ((SettingsPetableRealmProxyInterface) object).realmGet$newsClinic();
        if (realmGet$newsClinic != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.newsClinicIndex, rowIndex, realmGet$newsClinic.longValue(), false);
        }
        Number realmGet$messagesPetable = ((SettingsPetableRealmProxyInterface) object).realmGet$messagesPetable();
        if (realmGet$messagesPetable != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.messagesPetableIndex, rowIndex, realmGet$messagesPetable.longValue(), false);
        }
        Number realmGet$messagesClnic = ((SettingsPetableRealmProxyInterface) object).realmGet$messagesClnic();
        if (realmGet$messagesClnic != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.messagesClnicIndex, rowIndex, realmGet$messagesClnic.longValue(), false);
        }
        Number realmGet$distanceUnit = ((SettingsPetableRealmProxyInterface) object).realmGet$distanceUnit();
        if (realmGet$distanceUnit != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.distanceUnitIndex, rowIndex, realmGet$distanceUnit.longValue(), false);
        }
        Number realmGet$weightUnit = ((SettingsPetableRealmProxyInterface) object).realmGet$weightUnit();
        if (realmGet$weightUnit != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.weightUnitIndex, rowIndex, realmGet$weightUnit.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are fetched once for the
     * whole iterator. An object already in the cache is skipped, so one that appears twice in the
     * iterator gets one row. A managed object from a Realm with the same path only has its
     * existing row index recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(pt.jalverel.vetapp.models.SettingsPetable.class);
        long tableNativePtr = table.getNativeTablePointer();
        SettingsPetableColumnInfo columnInfo = (SettingsPetableColumnInfo) realm.schema.getColumnInfo(pt.jalverel.vetapp.models.SettingsPetable.class);
        pt.jalverel.vetapp.models.SettingsPetable object = null;
        while (objects.hasNext()) {
            object = (pt.jalverel.vetapp.models.SettingsPetable) objects.next();
            // Objects already in the cache, from this loop or from earlier calls sharing the map,
            // produce no new row.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null &&
                    ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    // continue skips the row creation below, because this object's row already
                    // exists in this Realm.
                    continue;
                }
                // Each object not skipped above gets its own new row, and only its non-null fields
                // are written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Number realmGet$newsPetable = ((SettingsPetableRealmProxyInterface) object).realmGet$newsPetable();
                if (realmGet$newsPetable != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.newsPetableIndex, rowIndex, realmGet$newsPetable.longValue(), false);
                }
                Number realmGet$newsClinic = ((SettingsPetableRealmProxyInterface) object).realmGet$newsClinic();
                if (realmGet$newsClinic != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.newsClinicIndex, rowIndex, realmGet$newsClinic.longValue(), false);
                }
                Number realmGet$messagesPetable = ((SettingsPetableRealmProxyInterface) object).realmGet$messagesPetable();
                if (realmGet$messagesPetable != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.messagesPetableIndex, rowIndex, realmGet$messagesPetable.longValue(), false);
                }
                Number realmGet$messagesClnic = ((SettingsPetableRealmProxyInterface) object).realmGet$messagesClnic();
                if (realmGet$messagesClnic != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.messagesClnicIndex, rowIndex, realmGet$messagesClnic.longValue(), false);
                }
                Number realmGet$distanceUnit = ((SettingsPetableRealmProxyInterface) object).realmGet$distanceUnit();
                if (realmGet$distanceUnit != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.distanceUnitIndex, rowIndex, realmGet$distanceUnit.longValue(), false);
                }
                Number realmGet$weightUnit = ((SettingsPetableRealmProxyInterface) object).realmGet$weightUnit();
                if (realmGet$weightUnit != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.weightUnitIndex, rowIndex, realmGet$weightUnit.longValue(), false);
                }
            }
        }
    }

    /**
     * Like the single-object insert, it returns the existing index for a managed object from a
     * Realm with the same path, and otherwise adds a new row. The difference is that a null field
     * is written explicitly with nativeSetNull instead of being left as the new row was created.
     */
    public static long insertOrUpdate(Realm realm, pt.jalverel.vetapp.models.SettingsPetable object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null &&
            ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(pt.jalverel.vetapp.models.SettingsPetable.class);
        long tableNativePtr = table.getNativeTablePointer();
        SettingsPetableColumnInfo columnInfo = (SettingsPetableColumnInfo) realm.schema.getColumnInfo(pt.jalverel.vetapp.models.SettingsPetable.class);
        // A new row is added here for every object that was not returned early above.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Number realmGet$newsPetable = ((SettingsPetableRealmProxyInterface) object).realmGet$newsPetable();
        if (realmGet$newsPetable != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.newsPetableIndex, rowIndex, realmGet$newsPetable.longValue(), false);
        } else {
            // Explicit null write: this branch is what sets this method apart from insert.
            Table.nativeSetNull(tableNativePtr, columnInfo.newsPetableIndex, rowIndex, false);
        }
        Number realmGet$newsClinic = ((SettingsPetableRealmProxyInterface) object).realmGet$newsClinic();
        if (realmGet$newsClinic != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.newsClinicIndex, rowIndex, realmGet$newsClinic.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.newsClinicIndex, rowIndex, false);
        }
        Number realmGet$messagesPetable = ((SettingsPetableRealmProxyInterface) object).realmGet$messagesPetable();
        if (realmGet$messagesPetable != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.messagesPetableIndex, rowIndex, realmGet$messagesPetable.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messagesPetableIndex, rowIndex, false);
        }
        Number realmGet$messagesClnic = ((SettingsPetableRealmProxyInterface) object).realmGet$messagesClnic();
        if (realmGet$messagesClnic != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.messagesClnicIndex, rowIndex, realmGet$messagesClnic.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messagesClnicIndex, rowIndex, false);
        }
        Number realmGet$distanceUnit = ((SettingsPetableRealmProxyInterface) object).realmGet$distanceUnit();
        if (realmGet$distanceUnit != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.distanceUnitIndex, rowIndex, realmGet$distanceUnit.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distanceUnitIndex, rowIndex, false);
        }
        Number realmGet$weightUnit = ((SettingsPetableRealmProxyInterface) object).realmGet$weightUnit();
        if (realmGet$weightUnit != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.weightUnitIndex, rowIndex, realmGet$weightUnit.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weightUnitIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It follows the same cache and same-Realm skipping as the batch
     * insert, and writes every field, null or not.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(pt.jalverel.vetapp.models.SettingsPetable.class);
        long tableNativePtr = table.getNativeTablePointer();
        SettingsPetableColumnInfo columnInfo = (SettingsPetableColumnInfo) realm.schema.getColumnInfo(pt.jalverel.vetapp.models.SettingsPetable.class);
        pt.jalverel.vetapp.models.SettingsPetable object = null;
        while (objects.hasNext()) {
            object = (pt.jalverel.vetapp.models.SettingsPetable) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null &&
                    ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // New row for an object seen for the first time in this cache.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Number realmGet$newsPetable = ((SettingsPetableRealmProxyInterface) object).realmGet$newsPetable();
                if (realmGet$newsPetable != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.newsPetableIndex, rowIndex, realmGet$newsPetable.longValue(), false);
                } else {
                    // Null fields are cleared explicitly here as well, matching the single-object
                    // form.
                    Table.nativeSetNull(tableNativePtr, columnInfo.newsPetableIndex, rowIndex, false);
                }
                Number realmGet$newsClinic = ((SettingsPetableRealmProxyInterface) object).realmGet$newsClinic();
                if (realmGet$newsClinic != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.newsClinicIndex, rowIndex, realmGet$newsClinic.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.newsClinicIndex, rowIndex, false);
                }
                Number realmGet$messagesPetable = ((SettingsPetableRealmProxyInterface) object).realmGet$messagesPetable();
                if (realmGet$messagesPetable != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.messagesPetableIndex, rowIndex, realmGet$messagesPetable.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.messagesPetableIndex, rowIndex, false);
                }
                Number realmGet$messagesClnic = ((SettingsPetableRealmProxyInterface) object).realmGet$messagesClnic();
                if (realmGet$messagesClnic != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.messagesClnicIndex, rowIndex, realmGet$messagesClnic.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.messagesClnicIndex, rowIndex, false);
                }
                Number realmGet$distanceUnit = ((SettingsPetableRealmProxyInterface) object).realmGet$distanceUnit();
                if (realmGet$distanceUnit != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.distanceUnitIndex, rowIndex, realmGet$distanceUnit.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.distanceUnitIndex, rowIndex, false);
                }
                Number realmGet$weightUnit = ((SettingsPetableRealmProxyInterface) object).realmGet$weightUnit();
                if (realmGet$weightUnit != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.weightUnitIndex, rowIndex, realmGet$weightUnit.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.weightUnitIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, with depth limits and a cache so each source
     * yields one copy. It returns null when realmObject is null or currentDepth exceeds maxDepth.
     * For example, with maxDepth 0, depth 0 is copied and depth 1 returns null. All six values are
     * read through the managed getters, so the source must be readable at the time of the call.
     */
    public static pt.jalverel.vetapp.models.SettingsPetable createDetachedCopy(pt.jalverel.vetapp.models.SettingsPetable realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        pt.jalverel.vetapp.models.SettingsPetable unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (pt.jalverel.vetapp.models.SettingsPetable)cachedObject.object;
            }
            unmanagedObject = (pt.jalverel.vetapp.models.SettingsPetable)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new pt.jalverel.vetapp.models.SettingsPetable();
            // Cached before its fields are filled, so a repeat lookup during this call finds the
            // same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((SettingsPetableRealmProxyInterface) unmanagedObject).realmSet$newsPetable(((SettingsPetableRealmProxyInterface) realmObject).realmGet$newsPetable());
        ((SettingsPetableRealmProxyInterface) unmanagedObject).realmSet$newsClinic(((SettingsPetableRealmProxyInterface) realmObject).realmGet$newsClinic());
        ((SettingsPetableRealmProxyInterface) unmanagedObject).realmSet$messagesPetable(((SettingsPetableRealmProxyInterface) realmObject).realmGet$messagesPetable());
        ((SettingsPetableRealmProxyInterface) unmanagedObject).realmSet$messagesClnic(((SettingsPetableRealmProxyInterface) realmObject).realmGet$messagesClnic());
        ((SettingsPetableRealmProxyInterface) unmanagedObject).realmSet$distanceUnit(((SettingsPetableRealmProxyInterface) realmObject).realmGet$distanceUnit());
        ((SettingsPetableRealmProxyInterface) unmanagedObject).realmSet$weightUnit(((SettingsPetableRealmProxyInterface) realmObject).realmGet$weightUnit());
        return unmanagedObject;
    }

    /**
     * Lists all six fields as {name:value} pairs in FIELD_NAMES order, writing null for empty
     * cells. For example: SettingsPetable =
     * [{newsPetable:1},{newsClinic:null},...,{weightUnit:2}]. An object that fails
     * RealmObject.isValid gives "Invalid object" without reading any cell. Each getter is called
     * twice, once for the null test and once for the value.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SettingsPetable = [");
        stringBuilder.append("{newsPetable:");
        stringBuilder.append(realmGet$newsPetable() != null ? realmGet$newsPetable() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{newsClinic:");
        stringBuilder.append(realmGet$newsClinic() != null ? realmGet$newsClinic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messagesPetable:");
        stringBuilder.append(realmGet$messagesPetable() != null ? realmGet$messagesPetable() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messagesClnic:");
        stringBuilder.append(realmGet$messagesClnic() != null ? realmGet$messagesClnic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distanceUnit:");
        stringBuilder.append(realmGet$distanceUnit() != null ? realmGet$distanceUnit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weightUnit:");
        stringBuilder.append(realmGet$weightUnit() != null ? realmGet$weightUnit() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the ProxyState, which the constructor has always set up by the time a caller outside
     * construction sees the object.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index with the usual 17 and 31 multipliers,
     * matching the three values compared by equals, so equal proxies hash alike. The row index is
     * folded by XOR of its high and low 32 bits: index 5 contributes 5. Changing a field's value
     * does not change the hash, but a change in row index does.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they have the same runtime class, Realm path, table name and
     * row index. An unmanaged SettingsPetable never equals a proxy, because the class check fails.
     * Field values are not compared, so two rows with identical settings are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SettingsPetableRealmProxy aSettingsPetable = (SettingsPetableRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSettingsPetable.proxyState.getRealm$realm().getPath();
        // A null path on both sides counts as a match; a null path on only one side does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSettingsPetable.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after the path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aSettingsPetable.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
