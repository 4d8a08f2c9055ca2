/*
 * Backs the PetLovsResponse model with a database row that holds seven link-list columns, each
 * pointing at rows of another model class. An instance reaches its row through proxyState and
 * columnInfo, which injectObjectContext fills from the object context held by BaseRealm, so every
 * accessor first makes sure that context is present. The static methods cover the class's life
 * cycle: createRealmObjectSchema and initTable build the schema and table, and validateTable
 * checks an existing table and returns its column indices. The JSON readers and copy, insert and
 * insertOrUpdate turn plain objects into rows, and createDetachedCopy turns rows back into plain
 * objects. Nested objects are handed to the proxy of their own class, and identity maps passed
 * through those calls keep one row or one copy per source object.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.jalverel.vetapp.models.Conditions;
import pt.jalverel.vetapp.models.DeleteOps;
import pt.jalverel.vetapp.models.PetLovsResponse;
import pt.jalverel.vetapp.models.Units;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.models.petinfo.WeightUnits;

/**
 * Every accessor reads or writes the backing row directly, and the seven cached RealmList fields
 * hold only wrappers over link lists, not copies of the data. Equality and hashing use the Realm
 * path, the table name and the row index, never the list contents.
 */
public class PetLovsResponseRealmProxy extends PetLovsResponse
    implements RealmObjectProxy, PetLovsResponseRealmProxyInterface {

    /**
     * Holds the column index of each of the seven link-list fields in one table, resolved by name,
     * so that accessors can address columns by number. The same values are also stored in a
     * name-to-index map handed to the base class.
     */
    static final class PetLovsResponseColumnInfo extends ColumnInfo
        implements Cloneable {

        public long listSpeciesIndex;
        public long listBreedsIndex;
        public long listGendersIndex;
        public long listUnitsIndex;
        public long listDeleteIndex;
        public long listWeightUnitsIndex;
        public long conditionsIndex;

        /**
         * Each index is resolved with getValidColumnIndex against the given table and path, and
         * the map is sized for exactly the seven entries it receives. The instance must be built
         * from the same table that the accessors later read, because the indices are positions in
         * that table.
         */
        PetLovsResponseColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.listSpeciesIndex = getValidColumnIndex(path, table, "PetLovsResponse", "listSpecies");
            indicesMap.put("listSpecies", this.listSpeciesIndex);

            this.listBreedsIndex = getValidColumnIndex(path, table, "PetLovsResponse", "listBreeds");
            indicesMap.put("listBreeds", this.listBreedsIndex);

            this.listGendersIndex = getValidColumnIndex(path, table, "PetLovsResponse", "listGenders");
            indicesMap.put("listGenders", this.listGendersIndex);

            this.listUnitsIndex = getValidColumnIndex(path, table, "PetLovsResponse", "listUnits");
            indicesMap.put("listUnits", this.listUnitsIndex);

            this.listDeleteIndex = getValidColumnIndex(path, table, "PetLovsResponse", "listDelete");
            indicesMap.put("listDelete", this.listDeleteIndex);

            this.listWeightUnitsIndex = getValidColumnIndex(path, table, "PetLovsResponse", "listWeightUnits");
            indicesMap.put("listWeightUnits", this.listWeightUnitsIndex);

            this.conditionsIndex = getValidColumnIndex(path, table, "PetLovsResponse", "conditions");
            indicesMap.put("conditions", this.conditionsIndex);

            // The map is handed over only after all seven entries are in it, so the base class
            // never sees a partial mapping.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index with the values of another instance and takes over its indices
         * map as returned. The cast means that other must be a PetLovsResponseColumnInfo, or a
         * ClassCastException is thrown before any field changes.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final PetLovsResponseColumnInfo otherInfo = (PetLovsResponseColumnInfo) other;
            this.listSpeciesIndex = otherInfo.listSpeciesIndex;
            this.listBreedsIndex = otherInfo.listBreedsIndex;
            this.listGendersIndex = otherInfo.listGendersIndex;
            this.listUnitsIndex = otherInfo.listUnitsIndex;
            this.listDeleteIndex = otherInfo.listDeleteIndex;
            this.listWeightUnitsIndex = otherInfo.listWeightUnitsIndex;
            this.conditionsIndex = otherInfo.conditionsIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Relies on the base clone. All seven index fields are primitive longs, so the clone's
         * indices can be changed later without touching the original.
         */
        @Override
        public final PetLovsResponseColumnInfo clone() {
            return (PetLovsResponseColumnInfo) super.clone();
        }

    }
    /**
     * Column indices for this proxy's table, taken from the object context on first use; every
     * getter and setter passes one of these fields to the row.
     */
    private PetLovsResponseColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row, and stays null until injectObjectContext runs. The
     * field has no initializer, so a value set by a setter called from the superclass constructor
     * is not reset when this class's own fields are initialized.
     */
    private ProxyState proxyState;
    /**
     * Lazily built wrappers over each link list, one per field; once a getter has built one it
     * returns that same wrapper on every later call. The setters write through getLinkList
     * directly and do not touch these fields.
     */
    private RealmList<Specie> listSpeciesRealmList;
    private RealmList<Breed> listBreedsRealmList;
    private RealmList<Gender> listGendersRealmList;
    private RealmList<Units> listUnitsRealmList;
    private RealmList<DeleteOps> listDeleteRealmList;
    private RealmList<WeightUnits> listWeightUnitsRealmList;
    private RealmList<Conditions> conditionsRealmList;
    /**
     * Names of the persisted fields, in the same order as the columns added by initTable and the
     * properties added by createRealmObjectSchema. It is wrapped unmodifiable so callers of
     * getFieldNames cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("listSpecies");
        fieldNames.add("listBreeds");
        fieldNames.add("listGenders");
        fieldNames.add("listUnits");
        fieldNames.add("listDelete");
        fieldNames.add("listWeightUnits");
        fieldNames.add("conditions");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * This body runs after the superclass constructor, which may already have called a setter that
     * injected the context; the null check stops a second injection from replacing that state.
     * setConstructionFinished then closes the window in which the setters apply the default-value
     * and exclude rules.
     */
    PetLovsResponseRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Copies everything the proxy needs from the object context: column indices, the Realm, the
     * row, whether constructor-assigned values are accepted, and which fields are excluded. It
     * must run before any row access, which is why the constructor and every accessor call it
     * while proxyState is still null. The ProxyState is created fresh here, so calling this twice
     * would discard the earlier state.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PetLovsResponseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PetLovsResponse>(PetLovsResponse.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public RealmList<Specie> realmGet$listSpecies() {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        // The validity check runs on every call, including when the cached wrapper is returned
        // below.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (listSpeciesRealmList != null) {
            return listSpeciesRealmList;
        } else {
            // The first call wraps the row's link list for this column in a RealmList bound to
            // Specie.class and this Realm, so elements read back as Specie objects; later calls
            // reuse that wrapper.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.listSpeciesIndex);
            listSpeciesRealmList = new RealmList<Specie>(Specie.class, linkView, proxyState.getRealm$realm());
            return listSpeciesRealmList;
        }
    }

    /**
     * Replaces the whole link list with the given elements. Outside construction the list may hold
     * only valid managed objects of this same Realm instance. During construction, unmanaged
     * elements are first copied into the Realm. Passing null leaves the list empty.
     */
    public void realmSet$listSpecies(RealmList<Specie> value) {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        // This branch applies only while the proxy is under construction, that is, while the
        // superclass constructor or its field initializers assign a value.
        if (proxyState.isUnderConstruction()) {
            // When constructor values are not accepted, the assignment is dropped and the link
            // list in the row is left as it is.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field named in the exclude set is skipped, so a value supplied later, for example
            // from JSON, is not first overwritten by the constructor's own assignment.
            if (proxyState.getExcludeFields$realm().contains("listSpecies")) {
                return;
            }
            // An unmanaged list is rebuilt into a new RealmList. Null and managed items are kept
            // as they are, and unmanaged items are replaced by the result of copyToRealm. The
            // caller's list is only iterated, not changed. Example: [managedA, unmanagedB] becomes
            // [managedA, managed copy of B].
            if (value != null && !value.isManaged()) {
                // copyToRealm is called on Realm, so the BaseRealm from the proxy state is cast
                // down here.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Specie> original = value;
                value = new RealmList<Specie>();
                for (Specie item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.listSpeciesIndex);
        // The link list is cleared before the null check, so null leaves the field empty rather
        // than untouched. If an element fails a check below, the list keeps only the elements
        // linked before that one.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            // Each element is checked before its row is linked. An unmanaged object, or one for
            // which isValid is false, raises IllegalArgumentException.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The Realm comparison uses reference identity, so a managed object held by a
            // different Realm instance is rejected even if that instance has the same path.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index is stored; the link list refers to rows of the target
            // table, not to the Java object.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same caching pattern as the species getter, applied to the listBreeds column.
     */
    @SuppressWarnings("cast")
    public RealmList<Breed> realmGet$listBreeds() {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (listBreedsRealmList != null) {
            return listBreedsRealmList;
        } else {
            // The wrapper is bound to Breed.class, so get on it materializes Breed objects from
            // the target rows.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.listBreedsIndex);
            listBreedsRealmList = new RealmList<Breed>(Breed.class, linkView, proxyState.getRealm$realm());
            return listBreedsRealmList;
        }
    }

    /**
     * Same replace-all rules as the species setter, checked against the exclude name listBreeds.
     */
    public void realmSet$listBreeds(RealmList<Breed> value) {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("listBreeds")) {
                return;
            }
            // Example: a constructor default of [null, unmanagedBreed] becomes [null, managed copy
            // of the breed], and the null entry is passed on to the linking loop below unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Breed> original = value;
                value = new RealmList<Breed>();
                for (Breed item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.listBreedsIndex);
        // Because the list is cleared first, passing an empty list and passing null both end with
        // an empty link list.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Elements are linked in iteration order, so the stored list keeps the order of value,
            // duplicates included.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Gender variant of the cached list getter; the validity check comes before the cache lookup,
     * as in the other getters.
     */
    @SuppressWarnings("cast")
    public RealmList<Gender> realmGet$listGenders() {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (listGendersRealmList != null) {
            return listGendersRealmList;
        } else {
            // The link list is looked up through listGendersIndex, so the index must come from the
            // same table layout as the row.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.listGendersIndex);
            listGendersRealmList = new RealmList<Gender>(Gender.class, linkView, proxyState.getRealm$realm());
            return listGendersRealmList;
        }
    }

    /**
     * Setter for listGenders with the same construction-time and validation rules as the other
     * list setters.
     */
    public void realmSet$listGenders(RealmList<Gender> value) {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The name checked here must match the key used by createOrUpdateUsingJsonObject, or a
            // JSON value for this field could be overwritten by the constructor's default.
            if (proxyState.getExcludeFields$realm().contains("listGenders")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Gender> original = value;
                value = new RealmList<Gender>();
                for (Gender item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.listGendersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Example: value [g1, g2] where both are managed by this Realm at rows 3 and 8 leaves the
        // link list holding row indices 3 then 8.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Units variant of the cached list getter.
     */
    @SuppressWarnings("cast")
    public RealmList<Units> realmGet$listUnits() {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (listUnitsRealmList != null) {
            return listUnitsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.listUnitsIndex);
            // Bound to Units.class and the current Realm; the wrapper is kept in
            // listUnitsRealmList until this proxy is discarded.
            listUnitsRealmList = new RealmList<Units>(Units.class, linkView, proxyState.getRealm$realm());
            return listUnitsRealmList;
        }
    }

    /**
     * Setter for listUnits: clears the column's link list, then links each element after the
     * managed, valid and same-Realm checks.
     */
    public void realmSet$listUnits(RealmList<Units> value) {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("listUnits")) {
                return;
            }
            // Only an unmanaged list is rebuilt; a managed RealmList passes through to the checks
            // below as it is.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Units> original = value;
                value = new RealmList<Units>();
                for (Units item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.listUnitsIndex);
        // Clearing happens after the validity check, so a closed or otherwise invalid Realm is
        // reported before any link is removed.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * DeleteOps variant of the cached list getter, reading the listDelete column.
     */
    @SuppressWarnings("cast")
    public RealmList<DeleteOps> realmGet$listDelete() {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (listDeleteRealmList != null) {
            return listDeleteRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.listDeleteIndex);
            // The field name and column are listDelete while the element class is DeleteOps; both
            // must stay paired with those in initTable.
            listDeleteRealmList = new RealmList<DeleteOps>(DeleteOps.class, linkView, proxyState.getRealm$realm());
            return listDeleteRealmList;
        }
    }

    /**
     * Setter for listDelete with the same rules as the other list setters.
     */
    public void realmSet$listDelete(RealmList<DeleteOps> value) {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The exclude set holds field names, so the check here uses listDelete, not the
            // element class name.
            if (proxyState.getExcludeFields$realm().contains("listDelete")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DeleteOps> original = value;
                value = new RealmList<DeleteOps>();
                for (DeleteOps item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.listDeleteIndex);
        links.clear();
        // A null value returns after the clear, leaving listDelete empty.
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * WeightUnits variant of the cached list getter.
     */
    @SuppressWarnings("cast")
    public RealmList<WeightUnits> realmGet$listWeightUnits() {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (listWeightUnitsRealmList != null) {
            return listWeightUnitsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.listWeightUnitsIndex);
            // The wrapper is created once and reused, so repeated reads do not reopen the link
            // list.
            listWeightUnitsRealmList = new RealmList<WeightUnits>(WeightUnits.class, linkView, proxyState.getRealm$realm());
            return listWeightUnitsRealmList;
        }
    }

    /**
     * Setter for listWeightUnits with the same rules as the other list setters.
     */
    public void realmSet$listWeightUnits(RealmList<WeightUnits> value) {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("listWeightUnits")) {
                return;
            }
            // Each unmanaged element passed to copyToRealm becomes a separate managed object; the
            // same unmanaged instance listed twice is copied twice here.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<WeightUnits> original = value;
                value = new RealmList<WeightUnits>();
                for (WeightUnits item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.listWeightUnitsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // A failure on any element stops the loop with an exception after earlier elements have
        // already been linked.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Conditions variant of the cached list getter, reading the conditions column.
     */
    @SuppressWarnings("cast")
    public RealmList<Conditions> realmGet$conditions() {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (conditionsRealmList != null) {
            return conditionsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.conditionsIndex);
            // Bound to Conditions.class so that elements come back typed as Conditions.
            conditionsRealmList = new RealmList<Conditions>(Conditions.class, linkView, proxyState.getRealm$realm());
            return conditionsRealmList;
        }
    }

    /**
     * Setter for conditions with the same rules as the other list setters.
     */
    public void realmSet$conditions(RealmList<Conditions> value) {
        if (proxyState == null) {
            // Called from constructor when updating an object.
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("conditions")) {
                return;
            }
            // During construction a null value skips the rebuild and reaches the clear below, so
            // it empties the list just as it does outside construction.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Conditions> original = value;
                value = new RealmList<Conditions>();
                for (Conditions item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.conditionsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Example: an element managed by a second Realm instance fails this check even though
            // it passed the managed and valid test just above.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns the schema entry for this class, building it only when absent; an existing entry is
     * returned untouched and its properties are not checked. Each linked class is created before
     * its property is added so that realmSchema.get finds a target for the link. Properties are
     * added in the same order as FIELD_NAMES.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("PetLovsResponse")) {
            realmObjectSchema = realmSchema.create("PetLovsResponse");
            // The linked class is created on demand here; if it already exists, the property below
            // links to the existing entry.
            if (!realmSchema.contains("Specie")) {
                SpecieRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("listSpecies", RealmFieldType.LIST, realmSchema.get("Specie")));
            if (!realmSchema.contains("Breed")) {
                BreedRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("listBreeds", RealmFieldType.LIST, realmSchema.get("Breed")));
            if (!realmSchema.contains("Gender")) {
                GenderRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("listGenders", RealmFieldType.LIST, realmSchema.get("Gender")));
            if (!realmSchema.contains("Units")) {
                UnitsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("listUnits", RealmFieldType.LIST, realmSchema.get("Units")));
            if (!realmSchema.contains("DeleteOps")) {
                DeleteOpsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("listDelete", RealmFieldType.LIST, realmSchema.get("DeleteOps")));
            if (!realmSchema.contains("WeightUnits")) {
                WeightUnitsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("listWeightUnits", RealmFieldType.LIST, realmSchema.get("WeightUnits")));
            if (!realmSchema.contains("Conditions")) {
                ConditionsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("conditions", RealmFieldType.LIST, realmSchema.get("Conditions")));
        } else {
            realmObjectSchema = realmSchema.get("PetLovsResponse");
        }
        return realmObjectSchema;
    }

    /**
     * Builds the table with seven link-list columns when hasTable reports it missing, and
     * otherwise returns the existing table unchanged. Each target table is set up first because
     * addColumnLink needs the target Table object. Columns are appended in the order of
     * FIELD_NAMES.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.hasTable("class_PetLovsResponse")) {
            table = sharedRealm.getTable("class_PetLovsResponse");
            // The linked class's table is initialized only when missing, so running this for a
            // second class that links to Specie does not add its columns twice.
            if (!sharedRealm.hasTable("class_Specie")) {
                SpecieRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "listSpecies", sharedRealm.getTable("class_Specie"));
            if (!sharedRealm.hasTable("class_Breed")) {
                BreedRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "listBreeds", sharedRealm.getTable("class_Breed"));
            if (!sharedRealm.hasTable("class_Gender")) {
                GenderRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "listGenders", sharedRealm.getTable("class_Gender"));
            if (!sharedRealm.hasTable("class_Units")) {
                UnitsRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "listUnits", sharedRealm.getTable("class_Units"));
            if (!sharedRealm.hasTable("class_DeleteOps")) {
                DeleteOpsRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "listDelete", sharedRealm.getTable("class_DeleteOps"));
            if (!sharedRealm.hasTable("class_WeightUnits")) {
                WeightUnitsRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "listWeightUnits", sharedRealm.getTable("class_WeightUnits"));
            if (!sharedRealm.hasTable("class_Conditions")) {
                ConditionsRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "conditions", sharedRealm.getTable("class_Conditions"));
            table.setPrimaryKey("");
        } else {
            table = sharedRealm.getTable("class_PetLovsResponse");
        }
        return table;
    }

    /**
     * Checks that an existing table matches this class and returns the resolved column indices;
     * any mismatch throws RealmMigrationNeededException with the Realm's path. The checks run in a
     * fixed order: table presence, column count, then for each field its presence, LIST type,
     * target table and target schema.
     */
    public static PetLovsResponseColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_PetLovsResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'PetLovsResponse' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_PetLovsResponse");
        final long columnCount = table.getColumnCount();
        // Worked cases: 7 columns pass straight on, 6 throws, and 9 throws unless
        // allowExtraColumns is true. With the flag set the count is only logged, and the extra
        // columns are then ignored because every check below looks columns up by name.
        if (columnCount != 7) {
            if (columnCount < 7) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 7 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 7 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 7 but was " + columnCount);
            }
        }
        // Built from the actual columns so that the per-field checks are by name and do not depend
        // on where each column sits.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Names and types are read from every column of the table.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Created before the per-field checks because the link-target comparisons below need the
        // resolved indices.
        final PetLovsResponseColumnInfo columnInfo = new PetLovsResponseColumnInfo(sharedRealm.getPath(), table);

        if (!columnTypes.containsKey("listSpecies")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'listSpecies'");
        }
        if (columnTypes.get("listSpecies") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Specie' for field 'listSpecies'");
        }
        // The target table must exist before its schema can be compared with the column's link
        // target.
        if (!sharedRealm.hasTable("class_Specie")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Specie' for field 'listSpecies'");
        }
        Table table_1 = sharedRealm.getTable("class_Specie");
        // hasSameSchema compares the table this column actually links to with the class table
        // looked up by name, so a LIST column that links to some other class still fails.
        if (!table.getLinkTarget(columnInfo.listSpeciesIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'listSpecies': '" + table.getLinkTarget(columnInfo.listSpeciesIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }

        // The same four checks follow for each remaining field, each against its own class table.
        if (!columnTypes.containsKey("listBreeds")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'listBreeds'");
        }
        if (columnTypes.get("listBreeds") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Breed' for field 'listBreeds'");
        }
        if (!sharedRealm.hasTable("class_Breed")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Breed' for field 'listBreeds'");
        }
        Table table_2 = sharedRealm.getTable("class_Breed");
        if (!table.getLinkTarget(columnInfo.listBreedsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'listBreeds': '" + table.getLinkTarget(columnInfo.listBreedsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }

        if (!columnTypes.containsKey("listGenders")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'listGenders'");
        }
        if (columnTypes.get("listGenders") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Gender' for field 'listGenders'");
        }
        if (!sharedRealm.hasTable("class_Gender")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Gender' for field 'listGenders'");
        }
        Table table_3 = sharedRealm.getTable("class_Gender");
        if (!table.getLinkTarget(columnInfo.listGendersIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'listGenders': '" + table.getLinkTarget(columnInfo.listGendersIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }

        if (!columnTypes.containsKey("listUnits")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'listUnits'");
        }
        if (columnTypes.get("listUnits") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Units' for field 'listUnits'");
        }
        if (!sharedRealm.hasTable("class_Units")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Units' for field 'listUnits'");
        }
        Table table_4 = sharedRealm.getTable("class_Units");
        if (!table.getLinkTarget(columnInfo.listUnitsIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'listUnits': '" + table.getLinkTarget(columnInfo.listUnitsIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }

        if (!columnTypes.containsKey("listDelete")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'listDelete'");
        }
        if (columnTypes.get("listDelete") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'DeleteOps' for field 'listDelete'");
        }
        if (!sharedRealm.hasTable("class_DeleteOps")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_DeleteOps' for field 'listDelete'");
        }
        Table table_5 = sharedRealm.getTable("class_DeleteOps");
        if (!table.getLinkTarget(columnInfo.listDeleteIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'listDelete': '" + table.getLinkTarget(columnInfo.listDeleteIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }

        if (!columnTypes.containsKey("listWeightUnits")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'listWeightUnits'");
        }
        if (columnTypes.get("listWeightUnits") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'WeightUnits' for field 'listWeightUnits'");
        }
        if (!sharedRealm.hasTable("class_WeightUnits")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_WeightUnits' for field 'listWeightUnits'");
        }
        Table table_6 = sharedRealm.getTable("class_WeightUnits");
        if (!table.getLinkTarget(columnInfo.listWeightUnitsIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'listWeightUnits': '" + table.getLinkTarget(columnInfo.listWeightUnitsIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }

        if (!columnTypes.containsKey("conditions")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'conditions'");
        }
        if (columnTypes.get("conditions") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Conditions' for field 'conditions'");
        }
        if (!sharedRealm.hasTable("class_Conditions")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Conditions' for field 'conditions'");
        }
        Table table_7 = sharedRealm.getTable("class_Conditions");
        if (!table.getLinkTarget(columnInfo.conditionsIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'conditions': '" + table.getLinkTarget(columnInfo.conditionsIndex).getName() + "' expected - was '" + table_7.getName() + "'");
        }

        // Reached only when every field passed; the caller gets the indices read from this table.
        return columnInfo;
    }

    /**
     * The class_ prefix matches the table names used in initTable and validateTable.
     */
    public static String getTableName() {
        return "class_PetLovsResponse";
    }

    /**
     * Returns the shared unmodifiable list, the same instance on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object and fills each list whose key appears in the JSON; absent keys
     * are not touched here. A JSON null clears a list, and an array replaces its contents with
     * objects built by the element class's own JSON method, with update passed through. A value
     * that is not an array, or an element that is not an object, makes org.json throw
     * JSONException.
     */
    @SuppressWarnings("cast")
    public static PetLovsResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Every key present in the JSON, even one whose value is null, is collected here and
        // passed to createObjectInternal as a field to exclude; the setters return early for names
        // in the exclude set while the proxy is under construction.
        final List<String> excludeFields = new ArrayList<String>(7);
        if (json.has("listSpecies")) {
            excludeFields.add("listSpecies");
        }
        if (json.has("listBreeds")) {
            excludeFields.add("listBreeds");
        }
        if (json.has("listGenders")) {
            excludeFields.add("listGenders");
        }
        if (json.has("listUnits")) {
            excludeFields.add("listUnits");
        }
        if (json.has("listDelete")) {
            excludeFields.add("listDelete");
        }
        if (json.has("listWeightUnits")) {
            excludeFields.add("listWeightUnits");
        }
        if (json.has("conditions")) {
            excludeFields.add("conditions");
        }
        // The returned object is already managed, so the list getters below write straight to its
        // row.
        PetLovsResponse obj = realm.createObjectInternal(PetLovsResponse.class, true, excludeFields);

        if (json.has("listSpecies")) {
            // Example: "listSpecies": null calls the setter with null, which empties the link
            // list, while an array of two objects clears the list and appends the two Specie
            // results in array order.
            if (json.isNull("listSpecies")) {
                ((PetLovsResponseRealmProxyInterface) obj).realmSet$listSpecies(null);
            } else {
                ((PetLovsResponseRealmProxyInterface) obj).realmGet$listSpecies().clear();
                // The array is read only after the list was cleared, so a JSONException here
                // leaves listSpecies empty.
                JSONArray array = json.getJSONArray("listSpecies");
                for (int i = 0; i < array.length(); i++) {
                    // Each element goes through the Specie proxy with the same Realm and update
                    // flag; the getter called on the next line returns its cached wrapper after
                    // the first call.
                    Specie item = SpecieRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((PetLovsResponseRealmProxyInterface) obj).realmGet$listSpecies().add(item);
                }
            }
        }
        // The same null-or-array handling follows for the remaining six keys, each with its own
        // element class.
        if (json.has("listBreeds")) {
            if (json.isNull("listBreeds")) {
                ((PetLovsResponseRealmProxyInterface) obj).realmSet$listBreeds(null);
            } else {
                ((PetLovsResponseRealmProxyInterface) obj).realmGet$listBreeds().clear();
                JSONArray array = json.getJSONArray("listBreeds");
                for (int i = 0; i < array.length(); i++) {
                    Breed item = BreedRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((PetLovsResponseRealmProxyInterface) obj).realmGet$listBreeds().add(item);
                }
            }
        }
        if (json.has("listGenders")) {
            if (json.isNull("listGenders")) {
                ((PetLovsResponseRealmProxyInterface) obj).realmSet$listGenders(null);
            } else {
                ((PetLovsResponseRealmProxyInterface) obj).realmGet$listGenders().clear();
                JSONArray array = json.getJSONArray("listGenders");
                for (int i = 0; i < array.length(); i++) {
                    Gender item = GenderRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((PetLovsResponseRealmProxyInterface) obj).realmGet$listGenders().add(item);
                }
            }
        }
        if (json.has("listUnits")) {
            if (json.isNull("listUnits")) {
                ((PetLovsResponseRealmProxyInterface) obj).realmSet$listUnits(null);
            } else {
                ((PetLovsResponseRealmProxyInterface) obj).realmGet$listUnits().clear();
                JSONArray array = json.getJSONArray("listUnits");
                for (int i = 0; i < array.length(); i++) {
                    Units item = UnitsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((PetLovsResponseRealmProxyInterface) obj).realmGet$listUnits().add(item);
                }
            }
        }
        if (json.has("listDelete")) {
            if (json.isNull("listDelete")) {
                ((PetLovsResponseRealmProxyInterface) obj).realmSet$listDelete(null);
            } else {
                ((PetLovsResponseRealmProxyInterface) obj).realmGet$listDelete().clear();
                JSONArray array = json.getJSONArray("listDelete");
                for (int i = 0; i < array.length(); i++) {
                    DeleteOps item = DeleteOpsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((PetLovsResponseRealmProxyInterface) obj).realmGet$listDelete().add(item);
                }
            }
        }
        if (json.has("listWeightUnits")) {
            if (json.isNull("listWeightUnits")) {
                ((PetLovsResponseRealmProxyInterface) obj).realmSet$listWeightUnits(null);
            } else {
                ((PetLovsResponseRealmProxyInterface) obj).realmGet$listWeightUnits().clear();
                JSONArray array = json.getJSONArray("listWeightUnits");
                for (int i = 0; i < array.length(); i++) {
                    WeightUnits item = WeightUnitsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((PetLovsResponseRealmProxyInterface) obj).realmGet$listWeightUnits().add(item);
                }
            }
        }
        if (json.has("conditions")) {
            if (json.isNull("conditions")) {
                ((PetLovsResponseRealmProxyInterface) obj).realmSet$conditions(null);
            } else {
                ((PetLovsResponseRealmProxyInterface) obj).realmGet$conditions().clear();
                JSONArray array = json.getJSONArray("conditions");
                for (int i = 0; i < array.length(); i++) {
                    Conditions item = ConditionsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((PetLovsResponseRealmProxyInterface) obj).realmGet$conditions().add(item);
                }
            }
        }
        // The object is returned already managed; nothing further is copied.
        return obj;
    }

    /**
     * Reads one JSON object token by token into a plain PetLovsResponse and writes that object to
     * the Realm only after endObject. Keys other than the seven list names are skipped with
     * skipValue, nested content included.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static PetLovsResponse createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is created with new, so it is unmanaged until the copyToRealm call at the end.
        PetLovsResponse obj = new PetLovsResponse();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("listSpecies")) {
                // A JSON null is consumed with skipValue so that the reader moves past it before
                // the list is set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listSpecies(null);
                } else {
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listSpecies(new RealmList<Specie>());
                    // The empty RealmList set just above is what the getter in the loop returns,
                    // so items are appended to it in stream order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The loop relies on each call consuming one array element, so that
                        // hasNext turns false at the closing bracket.
                        Specie item = SpecieRealmProxy.createUsingJsonStream(realm, reader);
                        ((PetLovsResponseRealmProxyInterface) obj).realmGet$listSpecies().add(item);
                    }
                    // endArray must match the beginArray above, or the reader would be left inside
                    // the array when the next name is read.
                    reader.endArray();
                }
            } else if (name.equals("listBreeds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listBreeds(null);
                } else {
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listBreeds(new RealmList<Breed>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Breed item = BreedRealmProxy.createUsingJsonStream(realm, reader);
                        ((PetLovsResponseRealmProxyInterface) obj).realmGet$listBreeds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("listGenders")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listGenders(null);
                } else {
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listGenders(new RealmList<Gender>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Gender item = GenderRealmProxy.createUsingJsonStream(realm, reader);
                        ((PetLovsResponseRealmProxyInterface) obj).realmGet$listGenders().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("listUnits")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listUnits(null);
                } else {
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listUnits(new RealmList<Units>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Units item = UnitsRealmProxy.createUsingJsonStream(realm, reader);
                        ((PetLovsResponseRealmProxyInterface) obj).realmGet$listUnits().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("listDelete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listDelete(null);
                } else {
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listDelete(new RealmList<DeleteOps>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DeleteOps item = DeleteOpsRealmProxy.createUsingJsonStream(realm, reader);
                        ((PetLovsResponseRealmProxyInterface) obj).realmGet$listDelete().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("listWeightUnits")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listWeightUnits(null);
                } else {
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$listWeightUnits(new RealmList<WeightUnits>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        WeightUnits item = WeightUnitsRealmProxy.createUsingJsonStream(realm, reader);
                        ((PetLovsResponseRealmProxyInterface) obj).realmGet$listWeightUnits().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("conditions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$conditions(null);
                } else {
                    ((PetLovsResponseRealmProxyInterface) obj).realmSet$conditions(new RealmList<Conditions>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Conditions item = ConditionsRealmProxy.createUsingJsonStream(realm, reader);
                        ((PetLovsResponseRealmProxyInterface) obj).realmGet$conditions().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // An unknown key and its value, however deeply nested, are consumed so the loop
                // can continue with the next name.
                reader.skipValue();
            }
        }
        // The whole object is read before anything of obj itself is written to the Realm.
        reader.endObject();
        // Callers must use the returned managed object; obj stays unmanaged.
        PetLovsResponse managedObj = realm.copyToRealm(obj);
        return managedObj;
    }

    /**
     * Entry point for copying a PetLovsResponse into realm. Objects whose Realm runs on another
     * thread are rejected, objects already held by a Realm with the same path are returned as they
     * are, and otherwise the identity cache is consulted before copy does the work.
     */
    public static PetLovsResponse copyOrUpdate(Realm realm, PetLovsResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Plain model instances are not RealmObjectProxy and skip both checks; proxies are
        // compared by the threadId of their Realm.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Path equality, not instance identity, decides that no copy is needed.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this object was already copied earlier in the same operation, so the same
        // managed object is returned again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PetLovsResponse) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates one new row and fills its seven lists from the source object's lists, in order. The
     * new object is put in the cache before any list is copied, so a later lookup of newObject in
     * the same cache finds the row being built.
     */
    public static PetLovsResponse copy(Realm realm, PetLovsResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PetLovsResponse) cachedRealmObject;
        } else {
            // The empty exclude list means no field is skipped while the new proxy is constructed.
            PetLovsResponse realmObject = realm.createObjectInternal(PetLovsResponse.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            RealmList<Specie> listSpeciesList = ((PetLovsResponseRealmProxyInterface) newObject).realmGet$listSpecies();
            // A null source list leaves the new row's list empty. Otherwise each element is either
            // the copy already in the cache or the result of the Specie proxy's copyOrUpdate with
            // the same cache and update flag.
            if (listSpeciesList != null) {
                RealmList<Specie> listSpeciesRealmList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listSpecies();
                for (int i = 0; i < listSpeciesList.size(); i++) {
                    Specie listSpeciesItem = listSpeciesList.get(i);
                    Specie cachelistSpecies = (Specie) cache.get(listSpeciesItem);
                    if (cachelistSpecies != null) {
                        listSpeciesRealmList.add(cachelistSpecies);
                    } else {
                        // The element class's copyOrUpdate may return the element itself when it
                        // is already managed by this Realm's path, which links the existing row
                        // instead of copying it.
                        listSpeciesRealmList.add(SpecieRealmProxy.copyOrUpdate(realm, listSpeciesList.get(i), update, cache));
                    }
                }
            }

            RealmList<Breed> listBreedsList = ((PetLovsResponseRealmProxyInterface) newObject).realmGet$listBreeds();
            // The remaining six lists follow the same cache-or-copyOrUpdate pattern, each through
            // its element's proxy.
            if (listBreedsList != null) {
                RealmList<Breed> listBreedsRealmList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listBreeds();
                for (int i = 0; i < listBreedsList.size(); i++) {
                    Breed listBreedsItem = listBreedsList.get(i);
                    Breed cachelistBreeds = (Breed) cache.get(listBreedsItem);
                    if (cachelistBreeds != null) {
                        listBreedsRealmList.add(cachelistBreeds);
                    } else {
                        listBreedsRealmList.add(BreedRealmProxy.copyOrUpdate(realm, listBreedsList.get(i), update, cache));
                    }
                }
            }

            RealmList<Gender> listGendersList = ((PetLovsResponseRealmProxyInterface) newObject).realmGet$listGenders();
            if (listGendersList != null) {
                RealmList<Gender> listGendersRealmList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listGenders();
                for (int i = 0; i < listGendersList.size(); i++) {
                    Gender listGendersItem = listGendersList.get(i);
                    Gender cachelistGenders = (Gender) cache.get(listGendersItem);
                    if (cachelistGenders != null) {
                        listGendersRealmList.add(cachelistGenders);
                    } else {
                        listGendersRealmList.add(GenderRealmProxy.copyOrUpdate(realm, listGendersList.get(i), update, cache));
                    }
                }
            }

            RealmList<Units> listUnitsList = ((PetLovsResponseRealmProxyInterface) newObject).realmGet$listUnits();
            if (listUnitsList != null) {
                RealmList<Units> listUnitsRealmList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listUnits();
                for (int i = 0; i < listUnitsList.size(); i++) {
                    Units listUnitsItem = listUnitsList.get(i);
                    Units cachelistUnits = (Units) cache.get(listUnitsItem);
                    if (cachelistUnits != null) {
                        listUnitsRealmList.add(cachelistUnits);
                    } else {
                        listUnitsRealmList.add(UnitsRealmProxy.copyOrUpdate(realm, listUnitsList.get(i), update, cache));
                    }
                }
            }

            RealmList<DeleteOps> listDeleteList = ((PetLovsResponseRealmProxyInterface) newObject).realmGet$listDelete();
            if (listDeleteList != null) {
                RealmList<DeleteOps> listDeleteRealmList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listDelete();
                for (int i = 0; i < listDeleteList.size(); i++) {
                    DeleteOps listDeleteItem = listDeleteList.get(i);
                    DeleteOps cachelistDelete = (DeleteOps) cache.get(listDeleteItem);
                    if (cachelistDelete != null) {
                        listDeleteRealmList.add(cachelistDelete);
                    } else {
                        listDeleteRealmList.add(DeleteOpsRealmProxy.copyOrUpdate(realm, listDeleteList.get(i), update, cache));
                    }
                }
            }

            RealmList<WeightUnits> listWeightUnitsList = ((PetLovsResponseRealmProxyInterface) newObject).realmGet$listWeightUnits();
            if (listWeightUnitsList != null) {
                RealmList<WeightUnits> listWeightUnitsRealmList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listWeightUnits();
                for (int i = 0; i < listWeightUnitsList.size(); i++) {
                    WeightUnits listWeightUnitsItem = listWeightUnitsList.get(i);
                    WeightUnits cachelistWeightUnits = (WeightUnits) cache.get(listWeightUnitsItem);
                    if (cachelistWeightUnits != null) {
                        listWeightUnitsRealmList.add(cachelistWeightUnits);
                    } else {
                        listWeightUnitsRealmList.add(WeightUnitsRealmProxy.copyOrUpdate(realm, listWeightUnitsList.get(i), update, cache));
                    }
                }
            }

            RealmList<Conditions> conditionsList = ((PetLovsResponseRealmProxyInterface) newObject).realmGet$conditions();
            if (conditionsList != null) {
                RealmList<Conditions> conditionsRealmList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$conditions();
                for (int i = 0; i < conditionsList.size(); i++) {
                    Conditions conditionsItem = conditionsList.get(i);
                    Conditions cacheconditions = (Conditions) cache.get(conditionsItem);
                    if (cacheconditions != null) {
                        conditionsRealmList.add(cacheconditions);
                    } else {
                        conditionsRealmList.add(ConditionsRealmProxy.copyOrUpdate(realm, conditionsList.get(i), update, cache));
                    }
                }
            }
            // The copy is returned after all seven lists are filled.
            return realmObject;
        }
    }

    /**
     * Writes the object as a new row through native table calls and returns the new row index,
     * without creating a proxy for it. An object already held by a Realm with the same path is not
     * written; its current row index is returned instead. The cache maps each written object to
     * its row index so that repeated elements link to one row.
     */
    public static long insert(Realm realm, PetLovsResponse object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PetLovsResponse.class);
        long tableNativePtr = table.getNativeTablePointer();
        PetLovsResponseColumnInfo columnInfo = (PetLovsResponseColumnInfo) realm.schema.getColumnInfo(PetLovsResponse.class);
        // One empty row is appended and its index cached before the lists are written, so later
        // lookups of this object in the same cache find this row instead of adding another.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);

        RealmList<Specie> listSpeciesList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listSpecies();
        if (listSpeciesList != null) {
            // A native link-view handle is opened for the new row's column, filled, and then
            // released with nativeClose after the loop.
            long listSpeciesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listSpeciesIndex, rowIndex);
            for (Specie listSpeciesItem : listSpeciesList) {
                // Example: if s1 is already cached with row 4, its entry adds 4 to the link list
                // and the Specie proxy is not called.
                Long cacheItemIndexlistSpecies = cache.get(listSpeciesItem);
                if (cacheItemIndexlistSpecies == null) {
                    cacheItemIndexlistSpecies = SpecieRealmProxy.insert(realm, listSpeciesItem, cache);
                }
                LinkView.nativeAdd(listSpeciesNativeLinkViewPtr, cacheItemIndexlistSpecies);
            }
            LinkView.nativeClose(listSpeciesNativeLinkViewPtr);
        }

        // The remaining lists repeat this open, fill and close sequence on their own columns.
        RealmList<Breed> listBreedsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listBreeds();
        if (listBreedsList != null) {
            long listBreedsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listBreedsIndex, rowIndex);
            for (Breed listBreedsItem : listBreedsList) {
                Long cacheItemIndexlistBreeds = cache.get(listBreedsItem);
                if (cacheItemIndexlistBreeds == null) {
                    cacheItemIndexlistBreeds = BreedRealmProxy.insert(realm, listBreedsItem, cache);
                }
                LinkView.nativeAdd(listBreedsNativeLinkViewPtr, cacheItemIndexlistBreeds);
            }
            LinkView.nativeClose(listBreedsNativeLinkViewPtr);
        }

        RealmList<Gender> listGendersList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listGenders();
        if (listGendersList != null) {
            long listGendersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listGendersIndex, rowIndex);
            for (Gender listGendersItem : listGendersList) {
                Long cacheItemIndexlistGenders = cache.get(listGendersItem);
                if (cacheItemIndexlistGenders == null) {
                    cacheItemIndexlistGenders = GenderRealmProxy.insert(realm, listGendersItem, cache);
                }
                LinkView.nativeAdd(listGendersNativeLinkViewPtr, cacheItemIndexlistGenders);
            }
            LinkView.nativeClose(listGendersNativeLinkViewPtr);
        }

        RealmList<Units> listUnitsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listUnits();
        if (listUnitsList != null) {
            long listUnitsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listUnitsIndex, rowIndex);
            for (Units listUnitsItem : listUnitsList) {
                Long cacheItemIndexlistUnits = cache.get(listUnitsItem);
                if (cacheItemIndexlistUnits == null) {
                    cacheItemIndexlistUnits = UnitsRealmProxy.insert(realm, listUnitsItem, cache);
                }
                LinkView.nativeAdd(listUnitsNativeLinkViewPtr, cacheItemIndexlistUnits);
            }
            LinkView.nativeClose(listUnitsNativeLinkViewPtr);
        }

        RealmList<DeleteOps> listDeleteList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listDelete();
        if (listDeleteList != null) {
            long listDeleteNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listDeleteIndex, rowIndex);
            for (DeleteOps listDeleteItem : listDeleteList) {
                Long cacheItemIndexlistDelete = cache.get(listDeleteItem);
                if (cacheItemIndexlistDelete == null) {
                    cacheItemIndexlistDelete = DeleteOpsRealmProxy.insert(realm, listDeleteItem, cache);
                }
                LinkView.nativeAdd(listDeleteNativeLinkViewPtr, cacheItemIndexlistDelete);
            }
            LinkView.nativeClose(listDeleteNativeLinkViewPtr);
        }

        RealmList<WeightUnits> listWeightUnitsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listWeightUnits();
        if (listWeightUnitsList != null) {
            long listWeightUnitsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listWeightUnitsIndex, rowIndex);
            for (WeightUnits listWeightUnitsItem : listWeightUnitsList) {
                Long cacheItemIndexlistWeightUnits = cache.get(listWeightUnitsItem);
                if (cacheItemIndexlistWeightUnits == null) {
                    cacheItemIndexlistWeightUnits = WeightUnitsRealmProxy.insert(realm, listWeightUnitsItem, cache);
                }
                LinkView.nativeAdd(listWeightUnitsNativeLinkViewPtr, cacheItemIndexlistWeightUnits);
            }
            LinkView.nativeClose(listWeightUnitsNativeLinkViewPtr);
        }

        RealmList<Conditions> conditionsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$conditions();
        if (conditionsList != null) {
            long conditionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.conditionsIndex, rowIndex);
            for (Conditions conditionsItem : conditionsList) {
                Long cacheItemIndexconditions = cache.get(conditionsItem);
                if (cacheItemIndexconditions == null) {
                    cacheItemIndexconditions = ConditionsRealmProxy.insert(realm, conditionsItem, cache);
                }
                LinkView.nativeAdd(conditionsNativeLinkViewPtr, cacheItemIndexconditions);
            }
            LinkView.nativeClose(conditionsNativeLinkViewPtr);
        }
        // The index is that of the row appended above, also stored in the cache under object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: resolves the table, its pointer and column info once, then for each
     * object from the iterator appends a row and writes its lists as the single-object insert
     * does. Nothing is returned; each object's row index is left in the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PetLovsResponse.class);
        long tableNativePtr = table.getNativeTablePointer();
        PetLovsResponseColumnInfo columnInfo = (PetLovsResponseColumnInfo) realm.schema.getColumnInfo(PetLovsResponse.class);
        PetLovsResponse object = null;
        while(objects.hasNext()) {
            object = (PetLovsResponse) objects.next();
            // An object already in the cache, for example one the iterator yields twice, is
            // written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            // An object already held by this Realm path is recorded with its existing row index,
            // so later links reuse that row and no copy is written.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // From here on the body matches the single-object insert, using the table data
            // resolved before the loop.
            long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            cache.put(object, rowIndex);

            RealmList<Specie> listSpeciesList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listSpecies();
            if (listSpeciesList != null) {
                long listSpeciesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listSpeciesIndex, rowIndex);
                for (Specie listSpeciesItem : listSpeciesList) {
                    Long cacheItemIndexlistSpecies = cache.get(listSpeciesItem);
                    if (cacheItemIndexlistSpecies == null) {
                        cacheItemIndexlistSpecies = SpecieRealmProxy.insert(realm, listSpeciesItem, cache);
                    }
                    LinkView.nativeAdd(listSpeciesNativeLinkViewPtr, cacheItemIndexlistSpecies);
                }
                LinkView.nativeClose(listSpeciesNativeLinkViewPtr);
            }

            RealmList<Breed> listBreedsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listBreeds();
            if (listBreedsList != null) {
                long listBreedsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listBreedsIndex, rowIndex);
                for (Breed listBreedsItem : listBreedsList) {
                    Long cacheItemIndexlistBreeds = cache.get(listBreedsItem);
                    if (cacheItemIndexlistBreeds == null) {
                        cacheItemIndexlistBreeds = BreedRealmProxy.insert(realm, listBreedsItem, cache);
                    }
                    LinkView.nativeAdd(listBreedsNativeLinkViewPtr, cacheItemIndexlistBreeds);
                }
                LinkView.nativeClose(listBreedsNativeLinkViewPtr);
            }

            RealmList<Gender> listGendersList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listGenders();
            if (listGendersList != null) {
                long listGendersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listGendersIndex, rowIndex);
                for (Gender listGendersItem : listGendersList) {
                    Long cacheItemIndexlistGenders = cache.get(listGendersItem);
                    if (cacheItemIndexlistGenders == null) {
                        cacheItemIndexlistGenders = GenderRealmProxy.insert(realm, listGendersItem, cache);
                    }
                    LinkView.nativeAdd(listGendersNativeLinkViewPtr, cacheItemIndexlistGenders);
                }
                LinkView.nativeClose(listGendersNativeLinkViewPtr);
            }

            RealmList<Units> listUnitsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listUnits();
            if (listUnitsList != null) {
                long listUnitsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listUnitsIndex, rowIndex);
                for (Units listUnitsItem : listUnitsList) {
                    Long cacheItemIndexlistUnits = cache.get(listUnitsItem);
                    if (cacheItemIndexlistUnits == null) {
                        cacheItemIndexlistUnits = UnitsRealmProxy.insert(realm, listUnitsItem, cache);
                    }
                    LinkView.nativeAdd(listUnitsNativeLinkViewPtr, cacheItemIndexlistUnits);
                }
                LinkView.nativeClose(listUnitsNativeLinkViewPtr);
            }

            RealmList<DeleteOps> listDeleteList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listDelete();
            if (listDeleteList != null) {
                long listDeleteNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listDeleteIndex, rowIndex);
                for (DeleteOps listDeleteItem : listDeleteList) {
                    Long cacheItemIndexlistDelete = cache.get(listDeleteItem);
                    if (cacheItemIndexlistDelete == null) {
                        cacheItemIndexlistDelete = DeleteOpsRealmProxy.insert(realm, listDeleteItem, cache);
                    }
                    LinkView.nativeAdd(listDeleteNativeLinkViewPtr, cacheItemIndexlistDelete);
                }
                LinkView.nativeClose(listDeleteNativeLinkViewPtr);
            }

            RealmList<WeightUnits> listWeightUnitsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listWeightUnits();
            if (listWeightUnitsList != null) {
                long listWeightUnitsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listWeightUnitsIndex, rowIndex);
                for (WeightUnits listWeightUnitsItem : listWeightUnitsList) {
                    Long cacheItemIndexlistWeightUnits = cache.get(listWeightUnitsItem);
                    if (cacheItemIndexlistWeightUnits == null) {
                        cacheItemIndexlistWeightUnits = WeightUnitsRealmProxy.insert(realm, listWeightUnitsItem, cache);
                    }
                    LinkView.nativeAdd(listWeightUnitsNativeLinkViewPtr, cacheItemIndexlistWeightUnits);
                }
                LinkView.nativeClose(listWeightUnitsNativeLinkViewPtr);
            }

            RealmList<Conditions> conditionsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$conditions();
            if (conditionsList != null) {
                long conditionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.conditionsIndex, rowIndex);
                for (Conditions conditionsItem : conditionsList) {
                    Long cacheItemIndexconditions = cache.get(conditionsItem);
                    if (cacheItemIndexconditions == null) {
                        cacheItemIndexconditions = ConditionsRealmProxy.insert(realm, conditionsItem, cache);
                    }
                    LinkView.nativeAdd(conditionsNativeLinkViewPtr, cacheItemIndexconditions);
                }
                LinkView.nativeClose(conditionsNativeLinkViewPtr);
            }
        }
    }

    /**
     * Like insert, but each link list is cleared before it is filled, and list elements go through
     * the element classes' insertOrUpdate. For any object not held by this Realm path a new row is
     * appended; no existing row is looked up.
     */
    public static long insertOrUpdate(Realm realm, PetLovsResponse object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PetLovsResponse.class);
        long tableNativePtr = table.getNativeTablePointer();
        PetLovsResponseColumnInfo columnInfo = (PetLovsResponseColumnInfo) realm.schema.getColumnInfo(PetLovsResponse.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);

        // The link view is opened and cleared even when the source list is null, so a null list
        // ends as an empty link list, and nativeClose is reached in both cases.
        long listSpeciesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listSpeciesIndex, rowIndex);
        LinkView.nativeClear(listSpeciesNativeLinkViewPtr);
        RealmList<Specie> listSpeciesList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listSpecies();
        if (listSpeciesList != null) {
            for (Specie listSpeciesItem : listSpeciesList) {
                Long cacheItemIndexlistSpecies = cache.get(listSpeciesItem);
                if (cacheItemIndexlistSpecies == null) {
                    // Elements use the element proxy's insertOrUpdate rather than insert, so
                    // update behaviour applies to linked objects.
                    cacheItemIndexlistSpecies = SpecieRealmProxy.insertOrUpdate(realm, listSpeciesItem, cache);
                }
                LinkView.nativeAdd(listSpeciesNativeLinkViewPtr, cacheItemIndexlistSpecies);
            }
        }
        LinkView.nativeClose(listSpeciesNativeLinkViewPtr);

        // The remaining lists repeat the open, clear, fill and close sequence.
        long listBreedsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listBreedsIndex, rowIndex);
        LinkView.nativeClear(listBreedsNativeLinkViewPtr);
        RealmList<Breed> listBreedsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listBreeds();
        if (listBreedsList != null) {
            for (Breed listBreedsItem : listBreedsList) {
                Long cacheItemIndexlistBreeds = cache.get(listBreedsItem);
                if (cacheItemIndexlistBreeds == null) {
                    cacheItemIndexlistBreeds = BreedRealmProxy.insertOrUpdate(realm, listBreedsItem, cache);
                }
                LinkView.nativeAdd(listBreedsNativeLinkViewPtr, cacheItemIndexlistBreeds);
            }
        }
        LinkView.nativeClose(listBreedsNativeLinkViewPtr);

        long listGendersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listGendersIndex, rowIndex);
        LinkView.nativeClear(listGendersNativeLinkViewPtr);
        RealmList<Gender> listGendersList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listGenders();
        if (listGendersList != null) {
            for (Gender listGendersItem : listGendersList) {
                Long cacheItemIndexlistGenders = cache.get(listGendersItem);
                if (cacheItemIndexlistGenders == null) {
                    cacheItemIndexlistGenders = GenderRealmProxy.insertOrUpdate(realm, listGendersItem, cache);
                }
                LinkView.nativeAdd(listGendersNativeLinkViewPtr, cacheItemIndexlistGenders);
            }
        }
        LinkView.nativeClose(listGendersNativeLinkViewPtr);

        long listUnitsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listUnitsIndex, rowIndex);
        LinkView.nativeClear(listUnitsNativeLinkViewPtr);
        RealmList<Units> listUnitsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listUnits();
        if (listUnitsList != null) {
            for (Units listUnitsItem : listUnitsList) {
                Long cacheItemIndexlistUnits = cache.get(listUnitsItem);
                if (cacheItemIndexlistUnits == null) {
                    cacheItemIndexlistUnits = UnitsRealmProxy.insertOrUpdate(realm, listUnitsItem, cache);
                }
                LinkView.nativeAdd(listUnitsNativeLinkViewPtr, cacheItemIndexlistUnits);
            }
        }
        LinkView.nativeClose(listUnitsNativeLinkViewPtr);

        long listDeleteNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listDeleteIndex, rowIndex);
        LinkView.nativeClear(listDeleteNativeLinkViewPtr);
        RealmList<DeleteOps> listDeleteList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listDelete();
        if (listDeleteList != null) {
            for (DeleteOps listDeleteItem : listDeleteList) {
                Long cacheItemIndexlistDelete = cache.get(listDeleteItem);
                if (cacheItemIndexlistDelete == null) {
                    cacheItemIndexlistDelete = DeleteOpsRealmProxy.insertOrUpdate(realm, listDeleteItem, cache);
                }
                LinkView.nativeAdd(listDeleteNativeLinkViewPtr, cacheItemIndexlistDelete);
            }
        }
        LinkView.nativeClose(listDeleteNativeLinkViewPtr);

        long listWeightUnitsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listWeightUnitsIndex, rowIndex);
        LinkView.nativeClear(listWeightUnitsNativeLinkViewPtr);
        RealmList<WeightUnits> listWeightUnitsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listWeightUnits();
        if (listWeightUnitsList != null) {
            for (WeightUnits listWeightUnitsItem : listWeightUnitsList) {
                Long cacheItemIndexlistWeightUnits = cache.get(listWeightUnitsItem);
                if (cacheItemIndexlistWeightUnits == null) {
                    cacheItemIndexlistWeightUnits = WeightUnitsRealmProxy.insertOrUpdate(realm, listWeightUnitsItem, cache);
                }
                LinkView.nativeAdd(listWeightUnitsNativeLinkViewPtr, cacheItemIndexlistWeightUnits);
            }
        }
        LinkView.nativeClose(listWeightUnitsNativeLinkViewPtr);

        long conditionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.conditionsIndex, rowIndex);
        LinkView.nativeClear(conditionsNativeLinkViewPtr);
        RealmList<Conditions> conditionsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$conditions();
        if (conditionsList != null) {
            for (Conditions conditionsItem : conditionsList) {
                Long cacheItemIndexconditions = cache.get(conditionsItem);
                if (cacheItemIndexconditions == null) {
                    cacheItemIndexconditions = ConditionsRealmProxy.insertOrUpdate(realm, conditionsItem, cache);
                }
                LinkView.nativeAdd(conditionsNativeLinkViewPtr, cacheItemIndexconditions);
            }
        }
        LinkView.nativeClose(conditionsNativeLinkViewPtr);
        // Returns the new row's index, as cached above.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same skip rules as the bulk insert: cached objects are
     * skipped and objects already held by this Realm path are recorded with their current row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PetLovsResponse.class);
        long tableNativePtr = table.getNativeTablePointer();
        PetLovsResponseColumnInfo columnInfo = (PetLovsResponseColumnInfo) realm.schema.getColumnInfo(PetLovsResponse.class);
        PetLovsResponse object = null;
        while(objects.hasNext()) {
            object = (PetLovsResponse) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Each object that gets this far receives a newly appended row.
            long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            cache.put(object, rowIndex);

            // As in the single-object form, each column's link view is cleared whether or not the
            // source list is null.
            long listSpeciesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listSpeciesIndex, rowIndex);
            LinkView.nativeClear(listSpeciesNativeLinkViewPtr);
            RealmList<Specie> listSpeciesList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listSpecies();
            if (listSpeciesList != null) {
                for (Specie listSpeciesItem : listSpeciesList) {
                    Long cacheItemIndexlistSpecies = cache.get(listSpeciesItem);
                    if (cacheItemIndexlistSpecies == null) {
                        cacheItemIndexlistSpecies = SpecieRealmProxy.insertOrUpdate(realm, listSpeciesItem, cache);
                    }
                    LinkView.nativeAdd(listSpeciesNativeLinkViewPtr, cacheItemIndexlistSpecies);
                }
            }
            LinkView.nativeClose(listSpeciesNativeLinkViewPtr);

            long listBreedsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listBreedsIndex, rowIndex);
            LinkView.nativeClear(listBreedsNativeLinkViewPtr);
            RealmList<Breed> listBreedsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listBreeds();
            if (listBreedsList != null) {
                for (Breed listBreedsItem : listBreedsList) {
                    Long cacheItemIndexlistBreeds = cache.get(listBreedsItem);
                    if (cacheItemIndexlistBreeds == null) {
                        cacheItemIndexlistBreeds = BreedRealmProxy.insertOrUpdate(realm, listBreedsItem, cache);
                    }
                    LinkView.nativeAdd(listBreedsNativeLinkViewPtr, cacheItemIndexlistBreeds);
                }
            }
            LinkView.nativeClose(listBreedsNativeLinkViewPtr);

            long listGendersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listGendersIndex, rowIndex);
            LinkView.nativeClear(listGendersNativeLinkViewPtr);
            RealmList<Gender> listGendersList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listGenders();
            if (listGendersList != null) {
                for (Gender listGendersItem : listGendersList) {
                    Long cacheItemIndexlistGenders = cache.get(listGendersItem);
                    if (cacheItemIndexlistGenders == null) {
                        cacheItemIndexlistGenders = GenderRealmProxy.insertOrUpdate(realm, listGendersItem, cache);
                    }
                    LinkView.nativeAdd(listGendersNativeLinkViewPtr, cacheItemIndexlistGenders);
                }
            }
            LinkView.nativeClose(listGendersNativeLinkViewPtr);

            long listUnitsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listUnitsIndex, rowIndex);
            LinkView.nativeClear(listUnitsNativeLinkViewPtr);
            RealmList<Units> listUnitsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listUnits();
            if (listUnitsList != null) {
                for (Units listUnitsItem : listUnitsList) {
                    Long cacheItemIndexlistUnits = cache.get(listUnitsItem);
                    if (cacheItemIndexlistUnits == null) {
                        cacheItemIndexlistUnits = UnitsRealmProxy.insertOrUpdate(realm, listUnitsItem, cache);
                    }
                    LinkView.nativeAdd(listUnitsNativeLinkViewPtr, cacheItemIndexlistUnits);
                }
            }
            LinkView.nativeClose(listUnitsNativeLinkViewPtr);

            long listDeleteNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listDeleteIndex, rowIndex);
            LinkView.nativeClear(listDeleteNativeLinkViewPtr);
            RealmList<DeleteOps> listDeleteList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listDelete();
            if (listDeleteList != null) {
                for (DeleteOps listDeleteItem : listDeleteList) {
                    Long cacheItemIndexlistDelete = cache.get(listDeleteItem);
                    if (cacheItemIndexlistDelete == null) {
                        cacheItemIndexlistDelete = DeleteOpsRealmProxy.insertOrUpdate(realm, listDeleteItem, cache);
                    }
                    LinkView.nativeAdd(listDeleteNativeLinkViewPtr, cacheItemIndexlistDelete);
                }
            }
            LinkView.nativeClose(listDeleteNativeLinkViewPtr);

            long listWeightUnitsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.listWeightUnitsIndex, rowIndex);
            LinkView.nativeClear(listWeightUnitsNativeLinkViewPtr);
            RealmList<WeightUnits> listWeightUnitsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$listWeightUnits();
            if (listWeightUnitsList != null) {
                for (WeightUnits listWeightUnitsItem : listWeightUnitsList) {
                    Long cacheItemIndexlistWeightUnits = cache.get(listWeightUnitsItem);
                    if (cacheItemIndexlistWeightUnits == null) {
                        cacheItemIndexlistWeightUnits = WeightUnitsRealmProxy.insertOrUpdate(realm, listWeightUnitsItem, cache);
                    }
                    LinkView.nativeAdd(listWeightUnitsNativeLinkViewPtr, cacheItemIndexlistWeightUnits);
                }
            }
            LinkView.nativeClose(listWeightUnitsNativeLinkViewPtr);

            long conditionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.conditionsIndex, rowIndex);
            LinkView.nativeClear(conditionsNativeLinkViewPtr);
            RealmList<Conditions> conditionsList = ((PetLovsResponseRealmProxyInterface) object).realmGet$conditions();
            if (conditionsList != null) {
                for (Conditions conditionsItem : conditionsList) {
                    Long cacheItemIndexconditions = cache.get(conditionsItem);
                    if (cacheItemIndexconditions == null) {
                        cacheItemIndexconditions = ConditionsRealmProxy.insertOrUpdate(realm, conditionsItem, cache);
                    }
                    LinkView.nativeAdd(conditionsNativeLinkViewPtr, cacheItemIndexconditions);
                }
            }
            LinkView.nativeClose(conditionsNativeLinkViewPtr);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following list links down to maxDepth. Depth 0
     * is this object; at currentDepth equal to maxDepth the lists are set to null instead of
     * copied, and past maxDepth or for a null object null is returned. The cache maps each managed
     * object to its copy and the smallest depth at which it was copied.
     */
    public static PetLovsResponse createDetachedCopy(PetLovsResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        PetLovsResponse unmanagedObject;
        // Example: maxDepth 0 and currentDepth 0 give a copy whose seven lists are all null;
        // maxDepth 1 gives filled lists whose elements are copied by their own proxies at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at depth 1 and reached again at depth 2: the earlier copy
                // already reaches at least as far, so it is returned unchanged.
                return (PetLovsResponse) cachedObject.object;
            }
            // Example: cached at depth 3 and now reached at depth 1: the same instance is reused,
            // its minDepth lowered to 1, and its lists rebuilt below so they reach two levels
            // further.
            unmanagedObject = (PetLovsResponse) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new PetLovsResponse();
            // The new copy is cached before its lists are filled, so any later lookup of
            // realmObject in the same cache, during this call or below it, finds this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // At the depth limit the field is set to null rather than to an empty list.
        if (currentDepth == maxDepth) {
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listSpecies(null);
        } else {
            RealmList<Specie> managedlistSpeciesList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listSpecies();
            // A new unmanaged list is attached to the copy before it is filled, replacing any list
            // from an earlier, deeper copy.
            RealmList<Specie> unmanagedlistSpeciesList = new RealmList<Specie>();
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listSpecies(unmanagedlistSpeciesList);
            // nextDepth never exceeds maxDepth here, since this branch runs only when currentDepth
            // is below maxDepth.
            int nextDepth = currentDepth + 1;
            int size = managedlistSpeciesList.size();
            for (int i = 0; i < size; i++) {
                // Elements are copied with the shared cache and added in their original order.
                Specie item = SpecieRealmProxy.createDetachedCopy(managedlistSpeciesList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistSpeciesList.add(item);
            }
        }
        // The other six lists repeat the null-at-limit or copy-one-level-deeper choice.
        if (currentDepth == maxDepth) {
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listBreeds(null);
        } else {
            RealmList<Breed> managedlistBreedsList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listBreeds();
            RealmList<Breed> unmanagedlistBreedsList = new RealmList<Breed>();
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listBreeds(unmanagedlistBreedsList);
            int nextDepth = currentDepth + 1;
            int size = managedlistBreedsList.size();
            for (int i = 0; i < size; i++) {
                Breed item = BreedRealmProxy.createDetachedCopy(managedlistBreedsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistBreedsList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listGenders(null);
        } else {
            RealmList<Gender> managedlistGendersList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listGenders();
            RealmList<Gender> unmanagedlistGendersList = new RealmList<Gender>();
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listGenders(unmanagedlistGendersList);
            int nextDepth = currentDepth + 1;
            int size = managedlistGendersList.size();
            for (int i = 0; i < size; i++) {
                Gender item = GenderRealmProxy.createDetachedCopy(managedlistGendersList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistGendersList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listUnits(null);
        } else {
            RealmList<Units> managedlistUnitsList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listUnits();
            RealmList<Units> unmanagedlistUnitsList = new RealmList<Units>();
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listUnits(unmanagedlistUnitsList);
            int nextDepth = currentDepth + 1;
            int size = managedlistUnitsList.size();
            for (int i = 0; i < size; i++) {
                Units item = UnitsRealmProxy.createDetachedCopy(managedlistUnitsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistUnitsList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listDelete(null);
        } else {
            RealmList<DeleteOps> managedlistDeleteList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listDelete();
            RealmList<DeleteOps> unmanagedlistDeleteList = new RealmList<DeleteOps>();
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listDelete(unmanagedlistDeleteList);
            int nextDepth = currentDepth + 1;
            int size = managedlistDeleteList.size();
            for (int i = 0; i < size; i++) {
                DeleteOps item = DeleteOpsRealmProxy.createDetachedCopy(managedlistDeleteList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistDeleteList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listWeightUnits(null);
        } else {
            RealmList<WeightUnits> managedlistWeightUnitsList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$listWeightUnits();
            RealmList<WeightUnits> unmanagedlistWeightUnitsList = new RealmList<WeightUnits>();
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$listWeightUnits(unmanagedlistWeightUnitsList);
            int nextDepth = currentDepth + 1;
            int size = managedlistWeightUnitsList.size();
            for (int i = 0; i < size; i++) {
                WeightUnits item = WeightUnitsRealmProxy.createDetachedCopy(managedlistWeightUnitsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlistWeightUnitsList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$conditions(null);
        } else {
            RealmList<Conditions> managedconditionsList = ((PetLovsResponseRealmProxyInterface) realmObject).realmGet$conditions();
            RealmList<Conditions> unmanagedconditionsList = new RealmList<Conditions>();
            ((PetLovsResponseRealmProxyInterface) unmanagedObject).realmSet$conditions(unmanagedconditionsList);
            int nextDepth = currentDepth + 1;
            int size = managedconditionsList.size();
            for (int i = 0; i < size; i++) {
                Conditions item = ConditionsRealmProxy.createDetachedCopy(managedconditionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedconditionsList.add(item);
            }
        }
        // The returned copy is unmanaged; changing it does not touch the Realm.
        return unmanagedObject;
    }

    /**
     * Reports only the size of each list, never its elements, e.g. PetLovsResponse =
     * [{listSpecies:RealmList<Specie>[2]},{listBreeds:RealmList<Breed>[0]},...]. An invalid object
     * returns a fixed text before any list is read.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PetLovsResponse = [");
        stringBuilder.append("{listSpecies:");
        // Each size comes from a getter, which runs the Realm validity check and may build the
        // cached wrapper.
        stringBuilder.append("RealmList<Specie>[").append(realmGet$listSpecies().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listBreeds:");
        stringBuilder.append("RealmList<Breed>[").append(realmGet$listBreeds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listGenders:");
        stringBuilder.append("RealmList<Gender>[").append(realmGet$listGenders().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listUnits:");
        stringBuilder.append("RealmList<Units>[").append(realmGet$listUnits().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listDelete:");
        stringBuilder.append("RealmList<DeleteOps>[").append(realmGet$listDelete().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listWeightUnits:");
        stringBuilder.append("RealmList<WeightUnits>[").append(realmGet$listWeightUnits().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{conditions:");
        stringBuilder.append("RealmList<Conditions>[").append(realmGet$conditions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other proxies and the static helpers access to this object's Realm and row.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index, matching the fields compared by equals.
     * With path hash p, table hash t and row 5 the result is ((17*31 + p)*31 + t)*31 + 5, computed
     * in int arithmetic that wraps on overflow.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long currentRow = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its two halves; for row 5 the high
        // half is 0, so the term is 5.
        result = 31 * result + (int) (currentRow ^ (currentRow >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class, their Realms have the same path, and
     * their rows sit in tables of the same name at the same index; list contents are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain PetLovsResponse never equals a proxy, even one
        // holding the same data.
        if (o == null || getClass() != o.getClass()) return false;

        PetLovsResponseRealmProxy aPetLovsResponse = (PetLovsResponseRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPetLovsResponse.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPetLovsResponse.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name agree.
        if (proxyState.getRow$realm().getIndex() != aPetLovsResponse.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
