/*
 * Routes each schema, table, object-creation, copy, insert and JSON request for this module's
 * model classes to static methods on the matching per-model proxy class. Every operation is a
 * chain of exact Class.equals tests over the classes registered in MODEL_CLASSES. A chain that
 * finds no match throws the exception built by getMissingProxyClassException. Methods given a
 * Class pass it to checkClass first. Methods given an object instead work out the model class from
 * that object, stepping from a proxy instance up to its parent class. newInstance alone touches
 * shared state: it fills the BaseRealm object context before building a proxy and clears it
 * afterwards.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pt.jalverel.vetapp.models.Alarm;
import pt.jalverel.vetapp.models.ClinicInfo;
import pt.jalverel.vetapp.models.Conditions;
import pt.jalverel.vetapp.models.DeleteOps;
import pt.jalverel.vetapp.models.FoodBrand;
import pt.jalverel.vetapp.models.FoodSize;
import pt.jalverel.vetapp.models.Insurance;
import pt.jalverel.vetapp.models.InsuranceType;
import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.models.Period;
import pt.jalverel.vetapp.models.Pet;
import pt.jalverel.vetapp.models.PetLovsResponse;
import pt.jalverel.vetapp.models.PointsInfo;
import pt.jalverel.vetapp.models.Reminder;
import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.models.Staff;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TransactionsInfo;
import pt.jalverel.vetapp.models.Translation;
import pt.jalverel.vetapp.models.Treatment;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.Units;
import pt.jalverel.vetapp.models.Wallet;
import pt.jalverel.vetapp.models.network.FullNews;
import pt.jalverel.vetapp.models.petinfo.Breed;
import pt.jalverel.vetapp.models.petinfo.ClinicPetInfo;
import pt.jalverel.vetapp.models.petinfo.EventType;
import pt.jalverel.vetapp.models.petinfo.Gender;
import pt.jalverel.vetapp.models.petinfo.HealthCondition;
import pt.jalverel.vetapp.models.petinfo.Periodicity;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.Specie;
import pt.jalverel.vetapp.models.petinfo.TreatmentPetInfo;
import pt.jalverel.vetapp.models.petinfo.WeightUnits;
import pt.jalverel.vetapp.realmmodels.RealmBreed;
import pt.jalverel.vetapp.realmmodels.RealmPet;
import pt.jalverel.vetapp.realmmodels.RealmSpecie;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.FromClinicFlag;
import pt.jalverel.vetapp.view.petdashboard.petfood.Food;

/**
 * Class exposing all {@link RealmModel}'s defined in this module.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Registry of the model classes this module serves, returned as-is by getModelClasses. Every
     * dispatch chain below tests the same classes. A class listed here but missing from a chain
     * falls through that chain to the thrown missing-proxy exception. So adding a model means
     * adding it here and adding a branch to each method, including both halves of the two
     * collection methods.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet gives fast membership tests but keeps no order. Iterating MODEL_CLASSES does
        // not follow the order of the add calls below, so nothing should rely on that order. A
        // class added twice would be stored once.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // The forty add calls each name a different class. PointsInfo and the rest must be the
        // model classes themselves, not their proxies, because the chains compare the model
        // classes exactly.
        modelClasses.add(PointsInfo.class);
        modelClasses.add(Conditions.class);
        modelClasses.add(FromClinicFlag.class);
        modelClasses.add(Food.class);
        modelClasses.add(RealmUser.class);
        modelClasses.add(TransactionsInfo.class);
        modelClasses.add(FullNews.class);
        modelClasses.add(Units.class);
        modelClasses.add(TimelineEvent.class);
        modelClasses.add(ClinicPetInfo.class);
        modelClasses.add(Specie.class);
        modelClasses.add(DeleteOps.class);
        modelClasses.add(FoodBrand.class);
        modelClasses.add(RealmSpecie.class);
        modelClasses.add(SettingsPetable.class);
        modelClasses.add(HealthCondition.class);
        modelClasses.add(EventType.class);
        modelClasses.add(Gender.class);
        modelClasses.add(RealmPet.class);
        modelClasses.add(Breed.class);
        modelClasses.add(TreatmentPetInfo.class);
        modelClasses.add(Reminder.class);
        modelClasses.add(Wallet.class);
        modelClasses.add(Staff.class);
        modelClasses.add(Periodicity.class);
        modelClasses.add(InsuranceType.class);
        modelClasses.add(Alarm.class);
        modelClasses.add(Translation.class);
        modelClasses.add(Pet.class);
        modelClasses.add(PetInfo.class);
        modelClasses.add(News.class);
        modelClasses.add(Period.class);
        modelClasses.add(RealmBreed.class);
        modelClasses.add(FoodSize.class);
        modelClasses.add(PetLovsResponse.class);
        modelClasses.add(TreatmentType.class);
        modelClasses.add(WeightUnits.class);
        modelClasses.add(Treatment.class);
        modelClasses.add(ClinicInfo.class);
        modelClasses.add(Insurance.class);
        // After the static block ends, the mutable builder set can only be reached through this
        // read-only view. Any add or remove on the returned set throws
        // UnsupportedOperationException, so the registry cannot drift away from the hard-coded
        // chains while the program runs.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Obtains the Table for one model class from the static initTable of that class's proxy. The
     * SharedRealm is passed through unchanged. The class argument must be the model class itself;
     * the selected proxy does all table work, and this method only chooses which proxy does it.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // checkClass, inherited from RealmProxyMediator, runs on the argument before the chain
        // calls clazz.equals. Whatever it enforces therefore applies before any proxy is touched.
        checkClass(clazz);

        // Exactly one branch assigns this variable, and the else branch throws instead. So by
        // Java's definite-assignment rule, table is always set when the return is reached.
        Table table;
        // Matching uses exact Class equality, so a subclass does not match. Passing
        // PointsInfoRealmProxy.class, for example, fails every test and reaches the throw. Only
        // PointsInfo.class selects PointsInfoRealmProxy.initTable(sharedRealm).
        if (clazz.equals(PointsInfo.class)) {
            table = PointsInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Conditions.class)) {
            table = ConditionsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FromClinicFlag.class)) {
            table = FromClinicFlagRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Food.class)) {
            table = FoodRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmUser.class)) {
            table = RealmUserRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TransactionsInfo.class)) {
            table = TransactionsInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FullNews.class)) {
            table = FullNewsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Units.class)) {
            table = UnitsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TimelineEvent.class)) {
            table = TimelineEventRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ClinicPetInfo.class)) {
            table = ClinicPetInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Specie.class)) {
            table = SpecieRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(DeleteOps.class)) {
            table = DeleteOpsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FoodBrand.class)) {
            table = FoodBrandRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmSpecie.class)) {
            table = RealmSpecieRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SettingsPetable.class)) {
            table = SettingsPetableRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(HealthCondition.class)) {
            table = HealthConditionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(EventType.class)) {
            table = EventTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Gender.class)) {
            table = GenderRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmPet.class)) {
            // RealmPet and Pet are separate model classes with separate proxies. Exact equality
            // keeps them apart, so RealmPet.class reaches RealmPetRealmProxy.initTable and never
            // PetRealmProxy.initTable, even though the names are alike.
            table = RealmPetRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Breed.class)) {
            table = BreedRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            table = TreatmentPetInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Reminder.class)) {
            table = ReminderRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Wallet.class)) {
            table = WalletRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Staff.class)) {
            table = StaffRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Periodicity.class)) {
            table = PeriodicityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(InsuranceType.class)) {
            table = InsuranceTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Alarm.class)) {
            table = AlarmRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Translation.class)) {
            table = TranslationRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Pet.class)) {
            table = PetRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PetInfo.class)) {
            table = PetInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(News.class)) {
            table = NewsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Period.class)) {
            table = PeriodRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmBreed.class)) {
            table = RealmBreedRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FoodSize.class)) {
            table = FoodSizeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PetLovsResponse.class)) {
            table = PetLovsResponseRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TreatmentType.class)) {
            table = TreatmentTypeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(WeightUnits.class)) {
            table = WeightUnitsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Treatment.class)) {
            table = TreatmentRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ClinicInfo.class)) {
            table = ClinicInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Insurance.class)) {
            table = InsuranceRealmProxy.initTable(sharedRealm);
        } else {
            // The helper's result is thrown here, so a class with no branch produces no Table. No
            // proxy is called first, which means a failed lookup leaves the SharedRealm exactly as
            // it was given.
            throw getMissingProxyClassException(clazz);
        }
        // Reached only after a matching branch has assigned table. The value is returned exactly
        // as the proxy's initTable produced it.
        return table;
    }

    /**
     * Builds the schema description for one model class inside the supplied RealmSchema by calling
     * the proxy's static createRealmObjectSchema. Each class selects the same proxy here as in
     * createTable. The input, however, is a RealmSchema rather than a SharedRealm, and the result
     * is a RealmObjectSchema rather than a Table.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        // The same argument check as in the other Class-based methods runs before the first
        // clazz.equals call.
        checkClass(clazz);

        // Set by exactly one matching branch; the unmatched path throws before the return, so this
        // is never read unassigned.
        RealmObjectSchema realmObjectSchema;
        if (clazz.equals(PointsInfo.class)) {
            realmObjectSchema = PointsInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Conditions.class)) {
            // Example: Conditions.class fails the PointsInfo test, matches here, and the method
            // returns ConditionsRealmProxy.createRealmObjectSchema(realmSchema) unchanged. The
            // order of the tests only affects how many comparisons run, because no class can equal
            // two different Class objects.
            realmObjectSchema = ConditionsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FromClinicFlag.class)) {
            realmObjectSchema = FromClinicFlagRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Food.class)) {
            realmObjectSchema = FoodRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmUser.class)) {
            realmObjectSchema = RealmUserRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TransactionsInfo.class)) {
            realmObjectSchema = TransactionsInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FullNews.class)) {
            realmObjectSchema = FullNewsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Units.class)) {
            realmObjectSchema = UnitsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TimelineEvent.class)) {
            realmObjectSchema = TimelineEventRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ClinicPetInfo.class)) {
            realmObjectSchema = ClinicPetInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Specie.class)) {
            realmObjectSchema = SpecieRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(DeleteOps.class)) {
            realmObjectSchema = DeleteOpsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FoodBrand.class)) {
            realmObjectSchema = FoodBrandRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmSpecie.class)) {
            realmObjectSchema = RealmSpecieRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SettingsPetable.class)) {
            realmObjectSchema = SettingsPetableRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(HealthCondition.class)) {
            realmObjectSchema = HealthConditionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(EventType.class)) {
            realmObjectSchema = EventTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Gender.class)) {
            realmObjectSchema = GenderRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmPet.class)) {
            // RealmPet.class and Pet.class lead to different proxies here as well. Each model
            // therefore describes its own fields in the schema, even where the names look related.
            realmObjectSchema = RealmPetRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Breed.class)) {
            realmObjectSchema = BreedRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            realmObjectSchema = TreatmentPetInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Reminder.class)) {
            realmObjectSchema = ReminderRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Wallet.class)) {
            realmObjectSchema = WalletRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Staff.class)) {
            realmObjectSchema = StaffRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Periodicity.class)) {
            realmObjectSchema = PeriodicityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(InsuranceType.class)) {
            realmObjectSchema = InsuranceTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Alarm.class)) {
            realmObjectSchema = AlarmRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Translation.class)) {
            realmObjectSchema = TranslationRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Pet.class)) {
            realmObjectSchema = PetRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PetInfo.class)) {
            realmObjectSchema = PetInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(News.class)) {
            realmObjectSchema = NewsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Period.class)) {
            realmObjectSchema = PeriodRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmBreed.class)) {
            realmObjectSchema = RealmBreedRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FoodSize.class)) {
            realmObjectSchema = FoodSizeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PetLovsResponse.class)) {
            realmObjectSchema = PetLovsResponseRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TreatmentType.class)) {
            realmObjectSchema = TreatmentTypeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(WeightUnits.class)) {
            realmObjectSchema = WeightUnitsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Treatment.class)) {
            realmObjectSchema = TreatmentRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ClinicInfo.class)) {
            realmObjectSchema = ClinicInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Insurance.class)) {
            realmObjectSchema = InsuranceRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            // No branch matched, so nothing was added to realmSchema by this call before the
            // exception leaves the method.
            throw getMissingProxyClassException(clazz);
        }
        // Returns the schema object the selected proxy built. This method does not inspect or
        // change it.
        return realmObjectSchema;
    }

    /**
     * Asks the proxy of one model class to check the stored table in sharedRealm and return the
     * resulting ColumnInfo. allowExtraColumns is forwarded untouched, so whatever tolerance it
     * controls is decided entirely inside each proxy's validateTable and never here.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Checked before dispatch, like the other Class-based entry points. If the proxy's
        // validation fails, its exception passes through this method uncaught.
        checkClass(clazz);

        // ColumnInfo is also the type that newInstance receives as its columnInfo argument and
        // places in the object context, so values produced here have the right shape to feed that
        // path.
        ColumnInfo columnInfo;
        if (clazz.equals(PointsInfo.class)) {
            // Example: validateTable(PointsInfo.class, sharedRealm, false) returns
            // PointsInfoRealmProxy.validateTable(sharedRealm, false). The boolean stays the same
            // value the caller passed.
            columnInfo = PointsInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Conditions.class)) {
            columnInfo = ConditionsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FromClinicFlag.class)) {
            columnInfo = FromClinicFlagRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Food.class)) {
            columnInfo = FoodRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmUser.class)) {
            columnInfo = RealmUserRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TransactionsInfo.class)) {
            columnInfo = TransactionsInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FullNews.class)) {
            columnInfo = FullNewsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Units.class)) {
            columnInfo = UnitsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TimelineEvent.class)) {
            columnInfo = TimelineEventRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ClinicPetInfo.class)) {
            columnInfo = ClinicPetInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Specie.class)) {
            columnInfo = SpecieRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(DeleteOps.class)) {
            columnInfo = DeleteOpsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FoodBrand.class)) {
            columnInfo = FoodBrandRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmSpecie.class)) {
            columnInfo = RealmSpecieRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SettingsPetable.class)) {
            columnInfo = SettingsPetableRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(HealthCondition.class)) {
            columnInfo = HealthConditionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(EventType.class)) {
            columnInfo = EventTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Gender.class)) {
            columnInfo = GenderRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmPet.class)) {
            // The RealmPet branch checks only the RealmPet table. Pet is validated separately
            // through its own branch further down, so each model class needs its own call.
            columnInfo = RealmPetRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Breed.class)) {
            columnInfo = BreedRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            columnInfo = TreatmentPetInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Reminder.class)) {
            columnInfo = ReminderRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Wallet.class)) {
            columnInfo = WalletRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Staff.class)) {
            columnInfo = StaffRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Periodicity.class)) {
            columnInfo = PeriodicityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(InsuranceType.class)) {
            columnInfo = InsuranceTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Alarm.class)) {
            columnInfo = AlarmRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Translation.class)) {
            columnInfo = TranslationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Pet.class)) {
            columnInfo = PetRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PetInfo.class)) {
            columnInfo = PetInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(News.class)) {
            columnInfo = NewsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Period.class)) {
            columnInfo = PeriodRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmBreed.class)) {
            columnInfo = RealmBreedRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FoodSize.class)) {
            columnInfo = FoodSizeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PetLovsResponse.class)) {
            columnInfo = PetLovsResponseRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TreatmentType.class)) {
            columnInfo = TreatmentTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(WeightUnits.class)) {
            columnInfo = WeightUnitsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Treatment.class)) {
            columnInfo = TreatmentRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ClinicInfo.class)) {
            columnInfo = ClinicInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Insurance.class)) {
            columnInfo = InsuranceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // A class with no proxy is reported with the shared missing-proxy exception rather
            // than a validation result, so callers never receive a null ColumnInfo for an unknown
            // class.
            throw getMissingProxyClassException(clazz);
        }
        // Returns the ColumnInfo built by the selected proxy, unchanged.
        return columnInfo;
    }

    /**
     * Returns the list of field names that the matching proxy's static getFieldNames reports. This
     * method neither copies nor wraps the list before handing it back.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Argument check before the chain, the same as in the other Class-based lookups.
        checkClass(clazz);

        // Holds the proxy's list. Only the throwing else branch leaves it unset, and that branch
        // never reaches the return.
        List<String> fieldNames;
        if (clazz.equals(PointsInfo.class)) {
            fieldNames = PointsInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(Conditions.class)) {
            fieldNames = ConditionsRealmProxy.getFieldNames();
        } else if (clazz.equals(FromClinicFlag.class)) {
            fieldNames = FromClinicFlagRealmProxy.getFieldNames();
        } else if (clazz.equals(Food.class)) {
            fieldNames = FoodRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmUser.class)) {
            fieldNames = RealmUserRealmProxy.getFieldNames();
        } else if (clazz.equals(TransactionsInfo.class)) {
            fieldNames = TransactionsInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(FullNews.class)) {
            fieldNames = FullNewsRealmProxy.getFieldNames();
        } else if (clazz.equals(Units.class)) {
            fieldNames = UnitsRealmProxy.getFieldNames();
        } else if (clazz.equals(TimelineEvent.class)) {
            fieldNames = TimelineEventRealmProxy.getFieldNames();
        } else if (clazz.equals(ClinicPetInfo.class)) {
            fieldNames = ClinicPetInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(Specie.class)) {
            fieldNames = SpecieRealmProxy.getFieldNames();
        } else if (clazz.equals(DeleteOps.class)) {
            fieldNames = DeleteOpsRealmProxy.getFieldNames();
        } else if (clazz.equals(FoodBrand.class)) {
            fieldNames = FoodBrandRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmSpecie.class)) {
            fieldNames = RealmSpecieRealmProxy.getFieldNames();
        } else if (clazz.equals(SettingsPetable.class)) {
            fieldNames = SettingsPetableRealmProxy.getFieldNames();
        } else if (clazz.equals(HealthCondition.class)) {
            fieldNames = HealthConditionRealmProxy.getFieldNames();
        } else if (clazz.equals(EventType.class)) {
            fieldNames = EventTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(Gender.class)) {
            fieldNames = GenderRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmPet.class)) {
            // RealmPet and Pet report their field lists from different proxies, so the names
            // returned for one say nothing about the other.
            fieldNames = RealmPetRealmProxy.getFieldNames();
        } else if (clazz.equals(Breed.class)) {
            fieldNames = BreedRealmProxy.getFieldNames();
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            fieldNames = TreatmentPetInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(Reminder.class)) {
            fieldNames = ReminderRealmProxy.getFieldNames();
        } else if (clazz.equals(Wallet.class)) {
            fieldNames = WalletRealmProxy.getFieldNames();
        } else if (clazz.equals(Staff.class)) {
            fieldNames = StaffRealmProxy.getFieldNames();
        } else if (clazz.equals(Periodicity.class)) {
            fieldNames = PeriodicityRealmProxy.getFieldNames();
        } else if (clazz.equals(InsuranceType.class)) {
            fieldNames = InsuranceTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(Alarm.class)) {
            fieldNames = AlarmRealmProxy.getFieldNames();
        } else if (clazz.equals(Translation.class)) {
            fieldNames = TranslationRealmProxy.getFieldNames();
        } else if (clazz.equals(Pet.class)) {
            fieldNames = PetRealmProxy.getFieldNames();
        } else if (clazz.equals(PetInfo.class)) {
            fieldNames = PetInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(News.class)) {
            fieldNames = NewsRealmProxy.getFieldNames();
        } else if (clazz.equals(Period.class)) {
            fieldNames = PeriodRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmBreed.class)) {
            fieldNames = RealmBreedRealmProxy.getFieldNames();
        } else if (clazz.equals(FoodSize.class)) {
            fieldNames = FoodSizeRealmProxy.getFieldNames();
        } else if (clazz.equals(PetLovsResponse.class)) {
            fieldNames = PetLovsResponseRealmProxy.getFieldNames();
        } else if (clazz.equals(TreatmentType.class)) {
            fieldNames = TreatmentTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(WeightUnits.class)) {
            fieldNames = WeightUnitsRealmProxy.getFieldNames();
        } else if (clazz.equals(Treatment.class)) {
            fieldNames = TreatmentRealmProxy.getFieldNames();
        } else if (clazz.equals(ClinicInfo.class)) {
            fieldNames = ClinicInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(Insurance.class)) {
            fieldNames = InsuranceRealmProxy.getFieldNames();
        } else {
            // Unknown classes throw rather than returning an empty list. An empty result from this
            // method can therefore only come from a proxy.
            throw getMissingProxyClassException(clazz);
        }
        // Returned exactly as the proxy produced it.
        return fieldNames;
    }

    /**
     * Gives the storage table name for a model class from its proxy's no-argument getTableName.
     * Unlike createTable and validateTable, this needs neither a SharedRealm nor a schema, so it
     * can be called before any realm is opened.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // The argument is checked before the chain, matching the other Class-based methods.
        checkClass(clazz);

        // Assigned once by the matching branch; the else branch throws instead of leaving it
        // unset.
        String tableName;
        if (clazz.equals(PointsInfo.class)) {
            tableName = PointsInfoRealmProxy.getTableName();
        } else if (clazz.equals(Conditions.class)) {
            tableName = ConditionsRealmProxy.getTableName();
        } else if (clazz.equals(FromClinicFlag.class)) {
            tableName = FromClinicFlagRealmProxy.getTableName();
        } else if (clazz.equals(Food.class)) {
            tableName = FoodRealmProxy.getTableName();
        } else if (clazz.equals(RealmUser.class)) {
            tableName = RealmUserRealmProxy.getTableName();
        } else if (clazz.equals(TransactionsInfo.class)) {
            tableName = TransactionsInfoRealmProxy.getTableName();
        } else if (clazz.equals(FullNews.class)) {
            tableName = FullNewsRealmProxy.getTableName();
        } else if (clazz.equals(Units.class)) {
            tableName = UnitsRealmProxy.getTableName();
        } else if (clazz.equals(TimelineEvent.class)) {
            tableName = TimelineEventRealmProxy.getTableName();
        } else if (clazz.equals(ClinicPetInfo.class)) {
            tableName = ClinicPetInfoRealmProxy.getTableName();
        } else if (clazz.equals(Specie.class)) {
            tableName = SpecieRealmProxy.getTableName();
        } else if (clazz.equals(DeleteOps.class)) {
            tableName = DeleteOpsRealmProxy.getTableName();
        } else if (clazz.equals(FoodBrand.class)) {
            tableName = FoodBrandRealmProxy.getTableName();
        } else if (clazz.equals(RealmSpecie.class)) {
            tableName = RealmSpecieRealmProxy.getTableName();
        } else if (clazz.equals(SettingsPetable.class)) {
            tableName = SettingsPetableRealmProxy.getTableName();
        } else if (clazz.equals(HealthCondition.class)) {
            tableName = HealthConditionRealmProxy.getTableName();
        } else if (clazz.equals(EventType.class)) {
            tableName = EventTypeRealmProxy.getTableName();
        } else if (clazz.equals(Gender.class)) {
            tableName = GenderRealmProxy.getTableName();
        } else if (clazz.equals(RealmPet.class)) {
            tableName = RealmPetRealmProxy.getTableName();
        } else if (clazz.equals(Breed.class)) {
            // Breed and RealmBreed are distinct classes with distinct proxies, so each reports its
            // own table name.
            tableName = BreedRealmProxy.getTableName();
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            tableName = TreatmentPetInfoRealmProxy.getTableName();
        } else if (clazz.equals(Reminder.class)) {
            tableName = ReminderRealmProxy.getTableName();
        } else if (clazz.equals(Wallet.class)) {
            tableName = WalletRealmProxy.getTableName();
        } else if (clazz.equals(Staff.class)) {
            tableName = StaffRealmProxy.getTableName();
        } else if (clazz.equals(Periodicity.class)) {
            tableName = PeriodicityRealmProxy.getTableName();
        } else if (clazz.equals(InsuranceType.class)) {
            tableName = InsuranceTypeRealmProxy.getTableName();
        } else if (clazz.equals(Alarm.class)) {
            tableName = AlarmRealmProxy.getTableName();
        } else if (clazz.equals(Translation.class)) {
            tableName = TranslationRealmProxy.getTableName();
        } else if (clazz.equals(Pet.class)) {
            tableName = PetRealmProxy.getTableName();
        } else if (clazz.equals(PetInfo.class)) {
            tableName = PetInfoRealmProxy.getTableName();
        } else if (clazz.equals(News.class)) {
            tableName = NewsRealmProxy.getTableName();
        } else if (clazz.equals(Period.class)) {
            tableName = PeriodRealmProxy.getTableName();
        } else if (clazz.equals(RealmBreed.class)) {
            tableName = RealmBreedRealmProxy.getTableName();
        } else if (clazz.equals(FoodSize.class)) {
            tableName = FoodSizeRealmProxy.getTableName();
        } else if (clazz.equals(PetLovsResponse.class)) {
            tableName = PetLovsResponseRealmProxy.getTableName();
        } else if (clazz.equals(TreatmentType.class)) {
            tableName = TreatmentTypeRealmProxy.getTableName();
        } else if (clazz.equals(WeightUnits.class)) {
            tableName = WeightUnitsRealmProxy.getTableName();
        } else if (clazz.equals(Treatment.class)) {
            tableName = TreatmentRealmProxy.getTableName();
        } else if (clazz.equals(ClinicInfo.class)) {
            tableName = ClinicInfoRealmProxy.getTableName();
        } else if (clazz.equals(Insurance.class)) {
            tableName = InsuranceRealmProxy.getTableName();
        } else {
            // A class with no branch yields no name. The exception is thrown instead of returning
            // null, so callers need no null check on the result.
            throw getMissingProxyClassException(clazz);
        }
        // Returns the proxy's name without change.
        return tableName;
    }

    /**
     * Builds a new proxy object for the requested model class. The proxies are created with
     * no-argument constructors, so the realm, row, column info, default-value flag and excluded
     * field names are handed over through the shared BaseRealm object context instead. The context
     * is filled before construction and cleared afterwards, whatever the outcome.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched once, before the try, so the finally block clears the very holder that set
        // filled below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // This must run before any proxy constructor below, because the constructors take no
            // arguments and the values reach them only through this context. baseRealm is typed
            // Object and cast to BaseRealm here. An argument of another type fails with
            // ClassCastException before any proxy exists, and the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The check sits after set and inside the try. Even when it throws, the finally block
            // clears the context that was filled one line earlier.
            checkClass(clazz);

            if (clazz.equals(PointsInfo.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // class, then returns it typed as E. Example: newInstance(PointsInfo.class, realm,
                // row, info, true, excluded) gives the caller a PointsInfoRealmProxy seen as a
                // PointsInfo.
                return clazz.cast(new PointsInfoRealmProxy());
            } else if (clazz.equals(Conditions.class)) {
                return clazz.cast(new ConditionsRealmProxy());
            } else if (clazz.equals(FromClinicFlag.class)) {
                return clazz.cast(new FromClinicFlagRealmProxy());
            } else if (clazz.equals(Food.class)) {
                return clazz.cast(new FoodRealmProxy());
            } else if (clazz.equals(RealmUser.class)) {
                return clazz.cast(new RealmUserRealmProxy());
            } else if (clazz.equals(TransactionsInfo.class)) {
                return clazz.cast(new TransactionsInfoRealmProxy());
            } else if (clazz.equals(FullNews.class)) {
                return clazz.cast(new FullNewsRealmProxy());
            } else if (clazz.equals(Units.class)) {
                return clazz.cast(new UnitsRealmProxy());
            } else if (clazz.equals(TimelineEvent.class)) {
                return clazz.cast(new TimelineEventRealmProxy());
            } else if (clazz.equals(ClinicPetInfo.class)) {
                return clazz.cast(new ClinicPetInfoRealmProxy());
            } else if (clazz.equals(Specie.class)) {
                return clazz.cast(new SpecieRealmProxy());
            } else if (clazz.equals(DeleteOps.class)) {
                return clazz.cast(new DeleteOpsRealmProxy());
            } else if (clazz.equals(FoodBrand.class)) {
                return clazz.cast(new FoodBrandRealmProxy());
            } else if (clazz.equals(RealmSpecie.class)) {
                return clazz.cast(new RealmSpecieRealmProxy());
            } else if (clazz.equals(SettingsPetable.class)) {
                return clazz.cast(new SettingsPetableRealmProxy());
            } else if (clazz.equals(HealthCondition.class)) {
                return clazz.cast(new HealthConditionRealmProxy());
            } else if (clazz.equals(EventType.class)) {
                return clazz.cast(new EventTypeRealmProxy());
            } else if (clazz.equals(Gender.class)) {
                return clazz.cast(new GenderRealmProxy());
            } else if (clazz.equals(RealmPet.class)) {
                // The RealmPet branch builds a RealmPetRealmProxy. The context it sees holds
                // exactly the row and column info passed to this call.
                return clazz.cast(new RealmPetRealmProxy());
            } else if (clazz.equals(Breed.class)) {
                return clazz.cast(new BreedRealmProxy());
            } else if (clazz.equals(TreatmentPetInfo.class)) {
                return clazz.cast(new TreatmentPetInfoRealmProxy());
            } else if (clazz.equals(Reminder.class)) {
                return clazz.cast(new ReminderRealmProxy());
            } else if (clazz.equals(Wallet.class)) {
                return clazz.cast(new WalletRealmProxy());
            } else if (clazz.equals(Staff.class)) {
                return clazz.cast(new StaffRealmProxy());
            } else if (clazz.equals(Periodicity.class)) {
                return clazz.cast(new PeriodicityRealmProxy());
            } else if (clazz.equals(InsuranceType.class)) {
                return clazz.cast(new InsuranceTypeRealmProxy());
            } else if (clazz.equals(Alarm.class)) {
                return clazz.cast(new AlarmRealmProxy());
            } else if (clazz.equals(Translation.class)) {
                return clazz.cast(new TranslationRealmProxy());
            } else if (clazz.equals(Pet.class)) {
                return clazz.cast(new PetRealmProxy());
            } else if (clazz.equals(PetInfo.class)) {
                return clazz.cast(new PetInfoRealmProxy());
            } else if (clazz.equals(News.class)) {
                return clazz.cast(new NewsRealmProxy());
            } else if (clazz.equals(Period.class)) {
                return clazz.cast(new PeriodRealmProxy());
            } else if (clazz.equals(RealmBreed.class)) {
                return clazz.cast(new RealmBreedRealmProxy());
            } else if (clazz.equals(FoodSize.class)) {
                return clazz.cast(new FoodSizeRealmProxy());
            } else if (clazz.equals(PetLovsResponse.class)) {
                return clazz.cast(new PetLovsResponseRealmProxy());
            } else if (clazz.equals(TreatmentType.class)) {
                return clazz.cast(new TreatmentTypeRealmProxy());
            } else if (clazz.equals(WeightUnits.class)) {
                return clazz.cast(new WeightUnitsRealmProxy());
            } else if (clazz.equals(Treatment.class)) {
                return clazz.cast(new TreatmentRealmProxy());
            } else if (clazz.equals(ClinicInfo.class)) {
                return clazz.cast(new ClinicInfoRealmProxy());
            } else if (clazz.equals(Insurance.class)) {
                return clazz.cast(new InsuranceRealmProxy());
            } else {
                // An unmatched class throws from inside the try. No proxy is built, and the
                // finally block still clears the context.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit: a returned proxy, a failed check, a failed cast or the
            // missing-proxy throw. Without it, values from this call would stay in the holder,
            // where a later construction that skipped set could pick them up.
            objectContext.clear();
        }
    }

    /**
     * Gives callers the set of model classes this module serves, so they can see which classes
     * every other method here accepts.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set itself rather than a new copy on each call. Handing
        // out one instance works because the wrapper rejects any change.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm, or lets the proxy update an existing entry, depending on the update
     * flag, which is forwarded unchanged. The cache maps source objects to proxies and is passed
     * through, so objects reached during one copy can be shared with nested copies done by the
     * proxy. The proxy's return value comes back typed as E.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache) {
        // No Class argument is given, so the model class comes from obj, and checkClass is not
        // called. A proxy is a subclass of its model class, so one getSuperclass step recovers the
        // model. Example: a managed Pet arrives as PetRealmProxy, getSuperclass gives Pet.class,
        // and the Pet branch runs. An unmanaged new Pet() gives Pet.class directly. A null obj
        // fails with NullPointerException at getClass.
        Class<E> clazz = (Class<E>)(Class<?>)((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(PointsInfo.class)) {
            // The cast to PointsInfo matches how the branch was chosen: obj's own class, or its
            // parent class, equals PointsInfo. clazz.cast then checks that the returned object is
            // a PointsInfo before giving it back as E.
            return clazz.cast(PointsInfoRealmProxy.copyOrUpdate(realm, (PointsInfo) obj, update, cache));
        } else if (clazz.equals(Conditions.class)) {
            return clazz.cast(ConditionsRealmProxy.copyOrUpdate(realm, (Conditions) obj, update, cache));
        } else if (clazz.equals(FromClinicFlag.class)) {
            return clazz.cast(FromClinicFlagRealmProxy.copyOrUpdate(realm, (FromClinicFlag) obj, update, cache));
        } else if (clazz.equals(Food.class)) {
            return clazz.cast(FoodRealmProxy.copyOrUpdate(realm, (Food) obj, update, cache));
        } else if (clazz.equals(RealmUser.class)) {
            return clazz.cast(RealmUserRealmProxy.copyOrUpdate(realm, (RealmUser) obj, update, cache));
        } else if (clazz.equals(TransactionsInfo.class)) {
            return clazz.cast(TransactionsInfoRealmProxy.copyOrUpdate(realm, (TransactionsInfo) obj, update, cache));
        } else if (clazz.equals(FullNews.class)) {
            return clazz.cast(FullNewsRealmProxy.copyOrUpdate(realm, (FullNews) obj, update, cache));
        } else if (clazz.equals(Units.class)) {
            return clazz.cast(UnitsRealmProxy.copyOrUpdate(realm, (Units) obj, update, cache));
        } else if (clazz.equals(TimelineEvent.class)) {
            return clazz.cast(TimelineEventRealmProxy.copyOrUpdate(realm, (TimelineEvent) obj, update, cache));
        } else if (clazz.equals(ClinicPetInfo.class)) {
            return clazz.cast(ClinicPetInfoRealmProxy.copyOrUpdate(realm, (ClinicPetInfo) obj, update, cache));
        } else if (clazz.equals(Specie.class)) {
            return clazz.cast(SpecieRealmProxy.copyOrUpdate(realm, (Specie) obj, update, cache));
        } else if (clazz.equals(DeleteOps.class)) {
            return clazz.cast(DeleteOpsRealmProxy.copyOrUpdate(realm, (DeleteOps) obj, update, cache));
        } else if (clazz.equals(FoodBrand.class)) {
            return clazz.cast(FoodBrandRealmProxy.copyOrUpdate(realm, (FoodBrand) obj, update, cache));
        } else if (clazz.equals(RealmSpecie.class)) {
            return clazz.cast(RealmSpecieRealmProxy.copyOrUpdate(realm, (RealmSpecie) obj, update, cache));
        } else if (clazz.equals(SettingsPetable.class)) {
            return clazz.cast(SettingsPetableRealmProxy.copyOrUpdate(realm, (SettingsPetable) obj, update, cache));
        } else if (clazz.equals(HealthCondition.class)) {
            return clazz.cast(HealthConditionRealmProxy.copyOrUpdate(realm, (HealthCondition) obj, update, cache));
        } else if (clazz.equals(EventType.class)) {
            return clazz.cast(EventTypeRealmProxy.copyOrUpdate(realm, (EventType) obj, update, cache));
        } else if (clazz.equals(Gender.class)) {
            return clazz.cast(GenderRealmProxy.copyOrUpdate(realm, (Gender) obj, update, cache));
        } else if (clazz.equals(RealmPet.class)) {
            // A RealmPet object and a Pet object take different branches and different proxies
            // here, so their copies never mix, even within one cache map.
            return clazz.cast(RealmPetRealmProxy.copyOrUpdate(realm, (RealmPet) obj, update, cache));
        } else if (clazz.equals(Breed.class)) {
            return clazz.cast(BreedRealmProxy.copyOrUpdate(realm, (Breed) obj, update, cache));
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            return clazz.cast(TreatmentPetInfoRealmProxy.copyOrUpdate(realm, (TreatmentPetInfo) obj, update, cache));
        } else if (clazz.equals(Reminder.class)) {
            return clazz.cast(ReminderRealmProxy.copyOrUpdate(realm, (Reminder) obj, update, cache));
        } else if (clazz.equals(Wallet.class)) {
            return clazz.cast(WalletRealmProxy.copyOrUpdate(realm, (Wallet) obj, update, cache));
        } else if (clazz.equals(Staff.class)) {
            return clazz.cast(StaffRealmProxy.copyOrUpdate(realm, (Staff) obj, update, cache));
        } else if (clazz.equals(Periodicity.class)) {
            return clazz.cast(PeriodicityRealmProxy.copyOrUpdate(realm, (Periodicity) obj, update, cache));
        } else if (clazz.equals(InsuranceType.class)) {
            return clazz.cast(InsuranceTypeRealmProxy.copyOrUpdate(realm, (InsuranceType) obj, update, cache));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(AlarmRealmProxy.copyOrUpdate(realm, (Alarm) obj, update, cache));
        } else if (clazz.equals(Translation.class)) {
            return clazz.cast(TranslationRealmProxy.copyOrUpdate(realm, (Translation) obj, update, cache));
        } else if (clazz.equals(Pet.class)) {
            return clazz.cast(PetRealmProxy.copyOrUpdate(realm, (Pet) obj, update, cache));
        } else if (clazz.equals(PetInfo.class)) {
            return clazz.cast(PetInfoRealmProxy.copyOrUpdate(realm, (PetInfo) obj, update, cache));
        } else if (clazz.equals(News.class)) {
            return clazz.cast(NewsRealmProxy.copyOrUpdate(realm, (News) obj, update, cache));
        } else if (clazz.equals(Period.class)) {
            return clazz.cast(PeriodRealmProxy.copyOrUpdate(realm, (Period) obj, update, cache));
        } else if (clazz.equals(RealmBreed.class)) {
            return clazz.cast(RealmBreedRealmProxy.copyOrUpdate(realm, (RealmBreed) obj, update, cache));
        } else if (clazz.equals(FoodSize.class)) {
            return clazz.cast(FoodSizeRealmProxy.copyOrUpdate(realm, (FoodSize) obj, update, cache));
        } else if (clazz.equals(PetLovsResponse.class)) {
            return clazz.cast(PetLovsResponseRealmProxy.copyOrUpdate(realm, (PetLovsResponse) obj, update, cache));
        } else if (clazz.equals(TreatmentType.class)) {
            return clazz.cast(TreatmentTypeRealmProxy.copyOrUpdate(realm, (TreatmentType) obj, update, cache));
        } else if (clazz.equals(WeightUnits.class)) {
            return clazz.cast(WeightUnitsRealmProxy.copyOrUpdate(realm, (WeightUnits) obj, update, cache));
        } else if (clazz.equals(Treatment.class)) {
            return clazz.cast(TreatmentRealmProxy.copyOrUpdate(realm, (Treatment) obj, update, cache));
        } else if (clazz.equals(ClinicInfo.class)) {
            return clazz.cast(ClinicInfoRealmProxy.copyOrUpdate(realm, (ClinicInfo) obj, update, cache));
        } else if (clazz.equals(Insurance.class)) {
            return clazz.cast(InsuranceRealmProxy.copyOrUpdate(realm, (Insurance) obj, update, cache));
        } else {
            // An object whose class, or whose parent class for proxies, is not listed reaches this
            // throw. Nothing has been copied into realm at that point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into realm through its proxy's static insert and returns nothing, unlike
     * copyOrUpdate. The cache maps objects to Long values and is forwarded, so the proxy can find
     * objects it has already written during the same operation.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // The same class resolution as copyOrUpdate: a RealmObjectProxy is mapped to its parent
        // model class, and any other object is used by its own class. A null object throws
        // NullPointerException here, before any write.
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(PointsInfo.class)) {
            // The cast to PointsInfo is always valid on this path, because the branch was selected
            // from the object's class or, for a proxy, its parent.
            PointsInfoRealmProxy.insert(realm, (PointsInfo) object, cache);
        } else if (clazz.equals(Conditions.class)) {
            ConditionsRealmProxy.insert(realm, (Conditions) object, cache);
        } else if (clazz.equals(FromClinicFlag.class)) {
            FromClinicFlagRealmProxy.insert(realm, (FromClinicFlag) object, cache);
        } else if (clazz.equals(Food.class)) {
            FoodRealmProxy.insert(realm, (Food) object, cache);
        } else if (clazz.equals(RealmUser.class)) {
            RealmUserRealmProxy.insert(realm, (RealmUser) object, cache);
        } else if (clazz.equals(TransactionsInfo.class)) {
            TransactionsInfoRealmProxy.insert(realm, (TransactionsInfo) object, cache);
        } else if (clazz.equals(FullNews.class)) {
            FullNewsRealmProxy.insert(realm, (FullNews) object, cache);
        } else if (clazz.equals(Units.class)) {
            UnitsRealmProxy.insert(realm, (Units) object, cache);
        } else if (clazz.equals(TimelineEvent.class)) {
            TimelineEventRealmProxy.insert(realm, (TimelineEvent) object, cache);
        } else if (clazz.equals(ClinicPetInfo.class)) {
            ClinicPetInfoRealmProxy.insert(realm, (ClinicPetInfo) object, cache);
        } else if (clazz.equals(Specie.class)) {
            SpecieRealmProxy.insert(realm, (Specie) object, cache);
        } else if (clazz.equals(DeleteOps.class)) {
            DeleteOpsRealmProxy.insert(realm, (DeleteOps) object, cache);
        } else if (clazz.equals(FoodBrand.class)) {
            FoodBrandRealmProxy.insert(realm, (FoodBrand) object, cache);
        } else if (clazz.equals(RealmSpecie.class)) {
            RealmSpecieRealmProxy.insert(realm, (RealmSpecie) object, cache);
        } else if (clazz.equals(SettingsPetable.class)) {
            SettingsPetableRealmProxy.insert(realm, (SettingsPetable) object, cache);
        } else if (clazz.equals(HealthCondition.class)) {
            HealthConditionRealmProxy.insert(realm, (HealthCondition) object, cache);
        } else if (clazz.equals(EventType.class)) {
            EventTypeRealmProxy.insert(realm, (EventType) object, cache);
        } else if (clazz.equals(Gender.class)) {
            GenderRealmProxy.insert(realm, (Gender) object, cache);
        } else if (clazz.equals(RealmPet.class)) {
            // RealmPet objects are written by RealmPetRealmProxy and Pet objects by PetRealmProxy.
            // The two are told apart by exact class, not by name.
            RealmPetRealmProxy.insert(realm, (RealmPet) object, cache);
        } else if (clazz.equals(Breed.class)) {
            BreedRealmProxy.insert(realm, (Breed) object, cache);
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            TreatmentPetInfoRealmProxy.insert(realm, (TreatmentPetInfo) object, cache);
        } else if (clazz.equals(Reminder.class)) {
            ReminderRealmProxy.insert(realm, (Reminder) object, cache);
        } else if (clazz.equals(Wallet.class)) {
            WalletRealmProxy.insert(realm, (Wallet) object, cache);
        } else if (clazz.equals(Staff.class)) {
            StaffRealmProxy.insert(realm, (Staff) object, cache);
        } else if (clazz.equals(Periodicity.class)) {
            PeriodicityRealmProxy.insert(realm, (Periodicity) object, cache);
        } else if (clazz.equals(InsuranceType.class)) {
            InsuranceTypeRealmProxy.insert(realm, (InsuranceType) object, cache);
        } else if (clazz.equals(Alarm.class)) {
            AlarmRealmProxy.insert(realm, (Alarm) object, cache);
        } else if (clazz.equals(Translation.class)) {
            TranslationRealmProxy.insert(realm, (Translation) object, cache);
        } else if (clazz.equals(Pet.class)) {
            PetRealmProxy.insert(realm, (Pet) object, cache);
        } else if (clazz.equals(PetInfo.class)) {
            PetInfoRealmProxy.insert(realm, (PetInfo) object, cache);
        } else if (clazz.equals(News.class)) {
            NewsRealmProxy.insert(realm, (News) object, cache);
        } else if (clazz.equals(Period.class)) {
            PeriodRealmProxy.insert(realm, (Period) object, cache);
        } else if (clazz.equals(RealmBreed.class)) {
            RealmBreedRealmProxy.insert(realm, (RealmBreed) object, cache);
        } else if (clazz.equals(FoodSize.class)) {
            FoodSizeRealmProxy.insert(realm, (FoodSize) object, cache);
        } else if (clazz.equals(PetLovsResponse.class)) {
            PetLovsResponseRealmProxy.insert(realm, (PetLovsResponse) object, cache);
        } else if (clazz.equals(TreatmentType.class)) {
            TreatmentTypeRealmProxy.insert(realm, (TreatmentType) object, cache);
        } else if (clazz.equals(WeightUnits.class)) {
            WeightUnitsRealmProxy.insert(realm, (WeightUnits) object, cache);
        } else if (clazz.equals(Treatment.class)) {
            TreatmentRealmProxy.insert(realm, (Treatment) object, cache);
        } else if (clazz.equals(ClinicInfo.class)) {
            ClinicInfoRealmProxy.insert(realm, (ClinicInfo) object, cache);
        } else if (clazz.equals(Insurance.class)) {
            InsuranceRealmProxy.insert(realm, (Insurance) object, cache);
        } else {
            // The exception is thrown before any proxy runs, so an object of an unknown class
            // leaves realm untouched.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection in two steps. The first element goes to its proxy's single-object
     * insert. Every remaining element is then handed to the same proxy's iterator overload. One
     * cache map covers both steps, so objects recorded while writing the first element are visible
     * while writing the rest.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator is shared between the two steps. Once the first element has been taken
        // from it, the iterator overload resumes from the second element instead of starting over.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // IdentityHashMap compares keys with ==, so two distinct objects that are equal() still
        // get separate entries. The size argument presizes the map for one entry per element.
        // Example: a collection of 3 objects presizes it for 3 keys.
        Map<RealmModel, Long> cache = new IdentityHashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no class is resolved, no proxy is called, and the
        // method returns without writing.
        if (iterator.hasNext()) {
            // The class of the first object decides which proxy handles the whole collection.
            object = iterator.next();
            // Only the first element's class is examined here; later elements are not checked by
            // this method. A proxy element is mapped to its parent model class, as in the
            // single-object insert.
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(PointsInfo.class)) {
                // The single-object insert receives the shared cache, so any entries it records
                // are already there when the iterator overload processes the rest.
                PointsInfoRealmProxy.insert(realm, (PointsInfo) object, cache);
            } else if (clazz.equals(Conditions.class)) {
                ConditionsRealmProxy.insert(realm, (Conditions) object, cache);
            } else if (clazz.equals(FromClinicFlag.class)) {
                FromClinicFlagRealmProxy.insert(realm, (FromClinicFlag) object, cache);
            } else if (clazz.equals(Food.class)) {
                FoodRealmProxy.insert(realm, (Food) object, cache);
            } else if (clazz.equals(RealmUser.class)) {
                RealmUserRealmProxy.insert(realm, (RealmUser) object, cache);
            } else if (clazz.equals(TransactionsInfo.class)) {
                TransactionsInfoRealmProxy.insert(realm, (TransactionsInfo) object, cache);
            } else if (clazz.equals(FullNews.class)) {
                FullNewsRealmProxy.insert(realm, (FullNews) object, cache);
            } else if (clazz.equals(Units.class)) {
                UnitsRealmProxy.insert(realm, (Units) object, cache);
            } else if (clazz.equals(TimelineEvent.class)) {
                TimelineEventRealmProxy.insert(realm, (TimelineEvent) object, cache);
            } else if (clazz.equals(ClinicPetInfo.class)) {
                ClinicPetInfoRealmProxy.insert(realm, (ClinicPetInfo) object, cache);
            } else if (clazz.equals(Specie.class)) {
                SpecieRealmProxy.insert(realm, (Specie) object, cache);
            } else if (clazz.equals(DeleteOps.class)) {
                DeleteOpsRealmProxy.insert(realm, (DeleteOps) object, cache);
            } else if (clazz.equals(FoodBrand.class)) {
                FoodBrandRealmProxy.insert(realm, (FoodBrand) object, cache);
            } else if (clazz.equals(RealmSpecie.class)) {
                RealmSpecieRealmProxy.insert(realm, (RealmSpecie) object, cache);
            } else if (clazz.equals(SettingsPetable.class)) {
                SettingsPetableRealmProxy.insert(realm, (SettingsPetable) object, cache);
            } else if (clazz.equals(HealthCondition.class)) {
                HealthConditionRealmProxy.insert(realm, (HealthCondition) object, cache);
            } else if (clazz.equals(EventType.class)) {
                EventTypeRealmProxy.insert(realm, (EventType) object, cache);
            } else if (clazz.equals(Gender.class)) {
                GenderRealmProxy.insert(realm, (Gender) object, cache);
            } else if (clazz.equals(RealmPet.class)) {
                RealmPetRealmProxy.insert(realm, (RealmPet) object, cache);
            } else if (clazz.equals(Breed.class)) {
                BreedRealmProxy.insert(realm, (Breed) object, cache);
            } else if (clazz.equals(TreatmentPetInfo.class)) {
                TreatmentPetInfoRealmProxy.insert(realm, (TreatmentPetInfo) object, cache);
            } else if (clazz.equals(Reminder.class)) {
                ReminderRealmProxy.insert(realm, (Reminder) object, cache);
            } else if (clazz.equals(Wallet.class)) {
                WalletRealmProxy.insert(realm, (Wallet) object, cache);
            } else if (clazz.equals(Staff.class)) {
                StaffRealmProxy.insert(realm, (Staff) object, cache);
            } else if (clazz.equals(Periodicity.class)) {
                PeriodicityRealmProxy.insert(realm, (Periodicity) object, cache);
            } else if (clazz.equals(InsuranceType.class)) {
                InsuranceTypeRealmProxy.insert(realm, (InsuranceType) object, cache);
            } else if (clazz.equals(Alarm.class)) {
                AlarmRealmProxy.insert(realm, (Alarm) object, cache);
            } else if (clazz.equals(Translation.class)) {
                TranslationRealmProxy.insert(realm, (Translation) object, cache);
            } else if (clazz.equals(Pet.class)) {
                PetRealmProxy.insert(realm, (Pet) object, cache);
            } else if (clazz.equals(PetInfo.class)) {
                PetInfoRealmProxy.insert(realm, (PetInfo) object, cache);
            } else if (clazz.equals(News.class)) {
                NewsRealmProxy.insert(realm, (News) object, cache);
            } else if (clazz.equals(Period.class)) {
                PeriodRealmProxy.insert(realm, (Period) object, cache);
            } else if (clazz.equals(RealmBreed.class)) {
                RealmBreedRealmProxy.insert(realm, (RealmBreed) object, cache);
            } else if (clazz.equals(FoodSize.class)) {
                FoodSizeRealmProxy.insert(realm, (FoodSize) object, cache);
            } else if (clazz.equals(PetLovsResponse.class)) {
                PetLovsResponseRealmProxy.insert(realm, (PetLovsResponse) object, cache);
            } else if (clazz.equals(TreatmentType.class)) {
                TreatmentTypeRealmProxy.insert(realm, (TreatmentType) object, cache);
            } else if (clazz.equals(WeightUnits.class)) {
                WeightUnitsRealmProxy.insert(realm, (WeightUnits) object, cache);
            } else if (clazz.equals(Treatment.class)) {
                TreatmentRealmProxy.insert(realm, (Treatment) object, cache);
            } else if (clazz.equals(ClinicInfo.class)) {
                ClinicInfoRealmProxy.insert(realm, (ClinicInfo) object, cache);
            } else if (clazz.equals(Insurance.class)) {
                InsuranceRealmProxy.insert(realm, (Insurance) object, cache);
            } else {
                // A first element of an unknown class throws before any element has been written
                // or any later element has been read.
                throw getMissingProxyClassException(clazz);
            }

            // Skipped for a one-element collection, where the insert above did all the work.
            // Example: for [a, b, c] of Pet, a goes through PetRealmProxy.insert(realm, a, cache),
            // and then b and c go through PetRealmProxy.insert(realm, iterator, cache), with the
            // iterator already past a.
            if (iterator.hasNext()) {
                // The remaining objects go to the proxy of the first object's class.
                if (clazz.equals(PointsInfo.class)) {
                    // The proxy receives the same iterator, already advanced past the first
                    // element, so that element is not inserted a second time.
                    PointsInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Conditions.class)) {
                    ConditionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FromClinicFlag.class)) {
                    FromClinicFlagRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Food.class)) {
                    FoodRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmUser.class)) {
                    RealmUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TransactionsInfo.class)) {
                    TransactionsInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FullNews.class)) {
                    FullNewsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Units.class)) {
                    UnitsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TimelineEvent.class)) {
                    TimelineEventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ClinicPetInfo.class)) {
                    ClinicPetInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Specie.class)) {
                    SpecieRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeleteOps.class)) {
                    DeleteOpsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FoodBrand.class)) {
                    FoodBrandRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSpecie.class)) {
                    RealmSpecieRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SettingsPetable.class)) {
                    SettingsPetableRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HealthCondition.class)) {
                    HealthConditionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventType.class)) {
                    EventTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Gender.class)) {
                    GenderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmPet.class)) {
                    // A collection whose first element is a RealmPet sends every remaining element
                    // to RealmPetRealmProxy. What happens to them there is up to that proxy.
                    RealmPetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Breed.class)) {
                    BreedRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TreatmentPetInfo.class)) {
                    TreatmentPetInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Reminder.class)) {
                    ReminderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Wallet.class)) {
                    WalletRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Staff.class)) {
                    StaffRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Periodicity.class)) {
                    PeriodicityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InsuranceType.class)) {
                    InsuranceTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Alarm.class)) {
                    AlarmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Translation.class)) {
                    TranslationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Pet.class)) {
                    PetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PetInfo.class)) {
                    PetInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(News.class)) {
                    NewsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Period.class)) {
                    PeriodRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmBreed.class)) {
                    RealmBreedRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FoodSize.class)) {
                    FoodSizeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PetLovsResponse.class)) {
                    PetLovsResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TreatmentType.class)) {
                    TreatmentTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WeightUnits.class)) {
                    WeightUnitsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Treatment.class)) {
                    TreatmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ClinicInfo.class)) {
                    ClinicInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Insurance.class)) {
                    InsuranceRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * The insert-or-update form of the single-object insert. Class resolution and the cast are the
     * same, but the object goes to the proxy's static insertOrUpdate. The Long-valued cache is
     * forwarded unchanged, and nothing is returned.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Proxy instances are mapped to their model class through getSuperclass. Plain model
        // objects are used by their own class. A null obj throws NullPointerException at getClass
        // before any dispatch.
        Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(PointsInfo.class)) {
            // Example: an object of class PointsInfo, or a PointsInfoRealmProxy, arrives here and
            // is handed to PointsInfoRealmProxy.insertOrUpdate with the caller's cache.
            PointsInfoRealmProxy.insertOrUpdate(realm, (PointsInfo) obj, cache);
        } else if (clazz.equals(Conditions.class)) {
            ConditionsRealmProxy.insertOrUpdate(realm, (Conditions) obj, cache);
        } else if (clazz.equals(FromClinicFlag.class)) {
            FromClinicFlagRealmProxy.insertOrUpdate(realm, (FromClinicFlag) obj, cache);
        } else if (clazz.equals(Food.class)) {
            FoodRealmProxy.insertOrUpdate(realm, (Food) obj, cache);
        } else if (clazz.equals(RealmUser.class)) {
            RealmUserRealmProxy.insertOrUpdate(realm, (RealmUser) obj, cache);
        } else if (clazz.equals(TransactionsInfo.class)) {
            TransactionsInfoRealmProxy.insertOrUpdate(realm, (TransactionsInfo) obj, cache);
        } else if (clazz.equals(FullNews.class)) {
            FullNewsRealmProxy.insertOrUpdate(realm, (FullNews) obj, cache);
        } else if (clazz.equals(Units.class)) {
            UnitsRealmProxy.insertOrUpdate(realm, (Units) obj, cache);
        } else if (clazz.equals(TimelineEvent.class)) {
            TimelineEventRealmProxy.insertOrUpdate(realm, (TimelineEvent) obj, cache);
        } else if (clazz.equals(ClinicPetInfo.class)) {
            ClinicPetInfoRealmProxy.insertOrUpdate(realm, (ClinicPetInfo) obj, cache);
        } else if (clazz.equals(Specie.class)) {
            SpecieRealmProxy.insertOrUpdate(realm, (Specie) obj, cache);
        } else if (clazz.equals(DeleteOps.class)) {
            DeleteOpsRealmProxy.insertOrUpdate(realm, (DeleteOps) obj, cache);
        } else if (clazz.equals(FoodBrand.class)) {
            FoodBrandRealmProxy.insertOrUpdate(realm, (FoodBrand) obj, cache);
        } else if (clazz.equals(RealmSpecie.class)) {
            RealmSpecieRealmProxy.insertOrUpdate(realm, (RealmSpecie) obj, cache);
        } else if (clazz.equals(SettingsPetable.class)) {
            SettingsPetableRealmProxy.insertOrUpdate(realm, (SettingsPetable) obj, cache);
        } else if (clazz.equals(HealthCondition.class)) {
            HealthConditionRealmProxy.insertOrUpdate(realm, (HealthCondition) obj, cache);
        } else if (clazz.equals(EventType.class)) {
            EventTypeRealmProxy.insertOrUpdate(realm, (EventType) obj, cache);
        } else if (clazz.equals(Gender.class)) {
            GenderRealmProxy.insertOrUpdate(realm, (Gender) obj, cache);
        } else if (clazz.equals(RealmPet.class)) {
            // RealmPet objects go to RealmPetRealmProxy.insertOrUpdate, separately from Pet
            // objects, which go to their own proxy further down.
            RealmPetRealmProxy.insertOrUpdate(realm, (RealmPet) obj, cache);
        } else if (clazz.equals(Breed.class)) {
            BreedRealmProxy.insertOrUpdate(realm, (Breed) obj, cache);
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            TreatmentPetInfoRealmProxy.insertOrUpdate(realm, (TreatmentPetInfo) obj, cache);
        } else if (clazz.equals(Reminder.class)) {
            ReminderRealmProxy.insertOrUpdate(realm, (Reminder) obj, cache);
        } else if (clazz.equals(Wallet.class)) {
            WalletRealmProxy.insertOrUpdate(realm, (Wallet) obj, cache);
        } else if (clazz.equals(Staff.class)) {
            StaffRealmProxy.insertOrUpdate(realm, (Staff) obj, cache);
        } else if (clazz.equals(Periodicity.class)) {
            PeriodicityRealmProxy.insertOrUpdate(realm, (Periodicity) obj, cache);
        } else if (clazz.equals(InsuranceType.class)) {
            InsuranceTypeRealmProxy.insertOrUpdate(realm, (InsuranceType) obj, cache);
        } else if (clazz.equals(Alarm.class)) {
            AlarmRealmProxy.insertOrUpdate(realm, (Alarm) obj, cache);
        } else if (clazz.equals(Translation.class)) {
            TranslationRealmProxy.insertOrUpdate(realm, (Translation) obj, cache);
        } else if (clazz.equals(Pet.class)) {
            PetRealmProxy.insertOrUpdate(realm, (Pet) obj, cache);
        } else if (clazz.equals(PetInfo.class)) {
            PetInfoRealmProxy.insertOrUpdate(realm, (PetInfo) obj, cache);
        } else if (clazz.equals(News.class)) {
            NewsRealmProxy.insertOrUpdate(realm, (News) obj, cache);
        } else if (clazz.equals(Period.class)) {
            PeriodRealmProxy.insertOrUpdate(realm, (Period) obj, cache);
        } else if (clazz.equals(RealmBreed.class)) {
            RealmBreedRealmProxy.insertOrUpdate(realm, (RealmBreed) obj, cache);
        } else if (clazz.equals(FoodSize.class)) {
            FoodSizeRealmProxy.insertOrUpdate(realm, (FoodSize) obj, cache);
        } else if (clazz.equals(PetLovsResponse.class)) {
            PetLovsResponseRealmProxy.insertOrUpdate(realm, (PetLovsResponse) obj, cache);
        } else if (clazz.equals(TreatmentType.class)) {
            TreatmentTypeRealmProxy.insertOrUpdate(realm, (TreatmentType) obj, cache);
        } else if (clazz.equals(WeightUnits.class)) {
            WeightUnitsRealmProxy.insertOrUpdate(realm, (WeightUnits) obj, cache);
        } else if (clazz.equals(Treatment.class)) {
            TreatmentRealmProxy.insertOrUpdate(realm, (Treatment) obj, cache);
        } else if (clazz.equals(ClinicInfo.class)) {
            ClinicInfoRealmProxy.insertOrUpdate(realm, (ClinicInfo) obj, cache);
        } else if (clazz.equals(Insurance.class)) {
            InsuranceRealmProxy.insertOrUpdate(realm, (Insurance) obj, cache);
        } else {
            // Thrown before any proxy call, so an unknown class writes nothing.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The insert-or-update counterpart of the collection insert. The first element goes through
     * the proxy's single-object insertOrUpdate, and the rest go through its iterator overload.
     * Both calls share one iterator and one cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Shared by both steps, so the iterator overload starts at the second element.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is keyed by identity and presized to the collection's size, so distinct but
        // equal objects are tracked separately across both steps.
        Map<RealmModel, Long> cache = new IdentityHashMap<RealmModel, Long>(objects.size());
        // An empty collection returns at once, without resolving a class or calling a proxy.
        if (iterator.hasNext()) {
            // The class of the first object decides which proxy handles the whole collection.
            object = iterator.next();
            // Only this first element decides which proxy handles the whole collection. A proxy
            // element counts as its parent model class.
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(PointsInfo.class)) {
                // Example: for a list of two PointsInfo objects, the first goes to
                // PointsInfoRealmProxy.insertOrUpdate here, and the second reaches the same
                // proxy's iterator overload below through the shared iterator and cache.
                PointsInfoRealmProxy.insertOrUpdate(realm, (PointsInfo) object, cache);
            } else if (clazz.equals(Conditions.class)) {
                ConditionsRealmProxy.insertOrUpdate(realm, (Conditions) object, cache);
            } else if (clazz.equals(FromClinicFlag.class)) {
                FromClinicFlagRealmProxy.insertOrUpdate(realm, (FromClinicFlag) object, cache);
            } else if (clazz.equals(Food.class)) {
                FoodRealmProxy.insertOrUpdate(realm, (Food) object, cache);
            } else if (clazz.equals(RealmUser.class)) {
                RealmUserRealmProxy.insertOrUpdate(realm, (RealmUser) object, cache);
            } else if (clazz.equals(TransactionsInfo.class)) {
                TransactionsInfoRealmProxy.insertOrUpdate(realm, (TransactionsInfo) object, cache);
            } else if (clazz.equals(FullNews.class)) {
                FullNewsRealmProxy.insertOrUpdate(realm, (FullNews) object, cache);
            } else if (clazz.equals(Units.class)) {
                UnitsRealmProxy.insertOrUpdate(realm, (Units) object, cache);
            } else if (clazz.equals(TimelineEvent.class)) {
                TimelineEventRealmProxy.insertOrUpdate(realm, (TimelineEvent) object, cache);
            } else if (clazz.equals(ClinicPetInfo.class)) {
                ClinicPetInfoRealmProxy.insertOrUpdate(realm, (ClinicPetInfo) object, cache);
            } else if (clazz.equals(Specie.class)) {
                SpecieRealmProxy.insertOrUpdate(realm, (Specie) object, cache);
            } else if (clazz.equals(DeleteOps.class)) {
                DeleteOpsRealmProxy.insertOrUpdate(realm, (DeleteOps) object, cache);
            } else if (clazz.equals(FoodBrand.class)) {
                FoodBrandRealmProxy.insertOrUpdate(realm, (FoodBrand) object, cache);
            } else if (clazz.equals(RealmSpecie.class)) {
                RealmSpecieRealmProxy.insertOrUpdate(realm, (RealmSpecie) object, cache);
            } else if (clazz.equals(SettingsPetable.class)) {
                SettingsPetableRealmProxy.insertOrUpdate(realm, (SettingsPetable) object, cache);
            } else if (clazz.equals(HealthCondition.class)) {
                HealthConditionRealmProxy.insertOrUpdate(realm, (HealthCondition) object, cache);
            } else if (clazz.equals(EventType.class)) {
                EventTypeRealmProxy.insertOrUpdate(realm, (EventType) object, cache);
            } else if (clazz.equals(Gender.class)) {
                GenderRealmProxy.insertOrUpdate(realm, (Gender) object, cache);
            } else if (clazz.equals(RealmPet.class)) {
                RealmPetRealmProxy.insertOrUpdate(realm, (RealmPet) object, cache);
            } else if (clazz.equals(Breed.class)) {
                BreedRealmProxy.insertOrUpdate(realm, (Breed) object, cache);
            } else if (clazz.equals(TreatmentPetInfo.class)) {
                TreatmentPetInfoRealmProxy.insertOrUpdate(realm, (TreatmentPetInfo) object, cache);
            } else if (clazz.equals(Reminder.class)) {
                ReminderRealmProxy.insertOrUpdate(realm, (Reminder) object, cache);
            } else if (clazz.equals(Wallet.class)) {
                WalletRealmProxy.insertOrUpdate(realm, (Wallet) object, cache);
            } else if (clazz.equals(Staff.class)) {
                StaffRealmProxy.insertOrUpdate(realm, (Staff) object, cache);
            } else if (clazz.equals(Periodicity.class)) {
                PeriodicityRealmProxy.insertOrUpdate(realm, (Periodicity) object, cache);
            } else if (clazz.equals(InsuranceType.class)) {
                InsuranceTypeRealmProxy.insertOrUpdate(realm, (InsuranceType) object, cache);
            } else if (clazz.equals(Alarm.class)) {
                AlarmRealmProxy.insertOrUpdate(realm, (Alarm) object, cache);
            } else if (clazz.equals(Translation.class)) {
                TranslationRealmProxy.insertOrUpdate(realm, (Translation) object, cache);
            } else if (clazz.equals(Pet.class)) {
                PetRealmProxy.insertOrUpdate(realm, (Pet) object, cache);
            } else if (clazz.equals(PetInfo.class)) {
                PetInfoRealmProxy.insertOrUpdate(realm, (PetInfo) object, cache);
            } else if (clazz.equals(News.class)) {
                NewsRealmProxy.insertOrUpdate(realm, (News) object, cache);
            } else if (clazz.equals(Period.class)) {
                PeriodRealmProxy.insertOrUpdate(realm, (Period) object, cache);
            } else if (clazz.equals(RealmBreed.class)) {
                RealmBreedRealmProxy.insertOrUpdate(realm, (RealmBreed) object, cache);
            } else if (clazz.equals(FoodSize.class)) {
                FoodSizeRealmProxy.insertOrUpdate(realm, (FoodSize) object, cache);
            } else if (clazz.equals(PetLovsResponse.class)) {
                PetLovsResponseRealmProxy.insertOrUpdate(realm, (PetLovsResponse) object, cache);
            } else if (clazz.equals(TreatmentType.class)) {
                TreatmentTypeRealmProxy.insertOrUpdate(realm, (TreatmentType) object, cache);
            } else if (clazz.equals(WeightUnits.class)) {
                WeightUnitsRealmProxy.insertOrUpdate(realm, (WeightUnits) object, cache);
            } else if (clazz.equals(Treatment.class)) {
                TreatmentRealmProxy.insertOrUpdate(realm, (Treatment) object, cache);
            } else if (clazz.equals(ClinicInfo.class)) {
                ClinicInfoRealmProxy.insertOrUpdate(realm, (ClinicInfo) object, cache);
            } else if (clazz.equals(Insurance.class)) {
                InsuranceRealmProxy.insertOrUpdate(realm, (Insurance) object, cache);
            } else {
                // An unknown first class throws before any element is written or any later element
                // is read.
                throw getMissingProxyClassException(clazz);
            }

            // Skipped when the first element was also the last, because the single-object call
            // above handled the whole collection.
            if (iterator.hasNext()) {
                // The remaining objects go to the proxy of the first object's class.
                if (clazz.equals(PointsInfo.class)) {
                    // The iterator arrives already past the first element, and the cache already
                    // holds what the first call recorded.
                    PointsInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Conditions.class)) {
                    ConditionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FromClinicFlag.class)) {
                    FromClinicFlagRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Food.class)) {
                    FoodRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmUser.class)) {
                    RealmUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TransactionsInfo.class)) {
                    TransactionsInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FullNews.class)) {
                    FullNewsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Units.class)) {
                    UnitsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TimelineEvent.class)) {
                    TimelineEventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ClinicPetInfo.class)) {
                    ClinicPetInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Specie.class)) {
                    SpecieRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeleteOps.class)) {
                    DeleteOpsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FoodBrand.class)) {
                    FoodBrandRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSpecie.class)) {
                    RealmSpecieRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SettingsPetable.class)) {
                    SettingsPetableRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HealthCondition.class)) {
                    HealthConditionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventType.class)) {
                    EventTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Gender.class)) {
                    GenderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmPet.class)) {
                    // A collection that starts with a RealmPet hands all later elements to
                    // RealmPetRealmProxy's iterator overload.
                    RealmPetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Breed.class)) {
                    BreedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TreatmentPetInfo.class)) {
                    TreatmentPetInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Reminder.class)) {
                    ReminderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Wallet.class)) {
                    WalletRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Staff.class)) {
                    StaffRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Periodicity.class)) {
                    PeriodicityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InsuranceType.class)) {
                    InsuranceTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Alarm.class)) {
                    AlarmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Translation.class)) {
                    TranslationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Pet.class)) {
                    PetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PetInfo.class)) {
                    PetInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(News.class)) {
                    NewsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Period.class)) {
                    PeriodRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmBreed.class)) {
                    RealmBreedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FoodSize.class)) {
                    FoodSizeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PetLovsResponse.class)) {
                    PetLovsResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TreatmentType.class)) {
                    TreatmentTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WeightUnits.class)) {
                    WeightUnitsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Treatment.class)) {
                    TreatmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ClinicInfo.class)) {
                    ClinicInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Insurance.class)) {
                    InsuranceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object of the requested class from a JSONObject, or lets the proxy update an
     * existing one when update is set, and returns the proxy's result typed as E. JSONException is
     * declared and not caught, so parse failures inside a proxy reach the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Unlike the object-based methods, the class here is supplied by the caller and checked
        // before dispatch. The JSON content plays no part in choosing the proxy.
        checkClass(clazz);

        if (clazz.equals(PointsInfo.class)) {
            // Example: createOrUpdateUsingJsonObject(PointsInfo.class, realm, json, false) returns
            // PointsInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, false). clazz.cast
            // then confirms the result is a PointsInfo.
            return clazz.cast(PointsInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Conditions.class)) {
            return clazz.cast(ConditionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FromClinicFlag.class)) {
            return clazz.cast(FromClinicFlagRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Food.class)) {
            return clazz.cast(FoodRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmUser.class)) {
            return clazz.cast(RealmUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TransactionsInfo.class)) {
            return clazz.cast(TransactionsInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FullNews.class)) {
            return clazz.cast(FullNewsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Units.class)) {
            return clazz.cast(UnitsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TimelineEvent.class)) {
            return clazz.cast(TimelineEventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ClinicPetInfo.class)) {
            return clazz.cast(ClinicPetInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Specie.class)) {
            return clazz.cast(SpecieRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DeleteOps.class)) {
            return clazz.cast(DeleteOpsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FoodBrand.class)) {
            return clazz.cast(FoodBrandRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSpecie.class)) {
            return clazz.cast(RealmSpecieRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SettingsPetable.class)) {
            return clazz.cast(SettingsPetableRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HealthCondition.class)) {
            return clazz.cast(HealthConditionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventType.class)) {
            return clazz.cast(EventTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Gender.class)) {
            return clazz.cast(GenderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmPet.class)) {
            // RealmPet.class reads the JSON through RealmPetRealmProxy. The same JSON passed with
            // Pet.class would be read by PetRealmProxy instead.
            return clazz.cast(RealmPetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Breed.class)) {
            return clazz.cast(BreedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            return clazz.cast(TreatmentPetInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Reminder.class)) {
            return clazz.cast(ReminderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Wallet.class)) {
            return clazz.cast(WalletRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Staff.class)) {
            return clazz.cast(StaffRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Periodicity.class)) {
            return clazz.cast(PeriodicityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InsuranceType.class)) {
            return clazz.cast(InsuranceTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(AlarmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Translation.class)) {
            return clazz.cast(TranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Pet.class)) {
            return clazz.cast(PetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PetInfo.class)) {
            return clazz.cast(PetInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(News.class)) {
            return clazz.cast(NewsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Period.class)) {
            return clazz.cast(PeriodRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmBreed.class)) {
            return clazz.cast(RealmBreedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FoodSize.class)) {
            return clazz.cast(FoodSizeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PetLovsResponse.class)) {
            return clazz.cast(PetLovsResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TreatmentType.class)) {
            return clazz.cast(TreatmentTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WeightUnits.class)) {
            return clazz.cast(WeightUnitsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Treatment.class)) {
            return clazz.cast(TreatmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ClinicInfo.class)) {
            return clazz.cast(ClinicInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Insurance.class)) {
            return clazz.cast(InsuranceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws before json is read, so the JSONObject is left exactly as
            // the caller passed it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates one object of the requested class by reading from an android.util.JsonReader through
     * the proxy's static createUsingJsonStream. This path has no update flag, unlike the
     * JSONObject form. IOException is declared and not caught, so reader failures inside a proxy
     * propagate to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // The class is checked before dispatch. The reader is not touched until a proxy has been
        // chosen.
        checkClass(clazz);

        if (clazz.equals(PointsInfo.class)) {
            // Example: createUsingJsonStream(PointsInfo.class, realm, reader) returns what
            // PointsInfoRealmProxy.createUsingJsonStream(realm, reader) builds, cast to
            // PointsInfo. How far the reader advances is decided by that proxy.
            return clazz.cast(PointsInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Conditions.class)) {
            return clazz.cast(ConditionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FromClinicFlag.class)) {
            return clazz.cast(FromClinicFlagRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Food.class)) {
            return clazz.cast(FoodRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmUser.class)) {
            return clazz.cast(RealmUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TransactionsInfo.class)) {
            return clazz.cast(TransactionsInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FullNews.class)) {
            return clazz.cast(FullNewsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Units.class)) {
            return clazz.cast(UnitsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TimelineEvent.class)) {
            return clazz.cast(TimelineEventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ClinicPetInfo.class)) {
            return clazz.cast(ClinicPetInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Specie.class)) {
            return clazz.cast(SpecieRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeleteOps.class)) {
            return clazz.cast(DeleteOpsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FoodBrand.class)) {
            return clazz.cast(FoodBrandRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSpecie.class)) {
            return clazz.cast(RealmSpecieRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SettingsPetable.class)) {
            return clazz.cast(SettingsPetableRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HealthCondition.class)) {
            return clazz.cast(HealthConditionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventType.class)) {
            return clazz.cast(EventTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Gender.class)) {
            return clazz.cast(GenderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmPet.class)) {
            // RealmPet.class routes the stream to RealmPetRealmProxy, so its reader position
            // afterwards depends on that proxy alone.
            return clazz.cast(RealmPetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Breed.class)) {
            return clazz.cast(BreedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            return clazz.cast(TreatmentPetInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Reminder.class)) {
            return clazz.cast(ReminderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Wallet.class)) {
            return clazz.cast(WalletRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Staff.class)) {
            return clazz.cast(StaffRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Periodicity.class)) {
            return clazz.cast(PeriodicityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InsuranceType.class)) {
            return clazz.cast(InsuranceTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(AlarmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Translation.class)) {
            return clazz.cast(TranslationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Pet.class)) {
            return clazz.cast(PetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PetInfo.class)) {
            return clazz.cast(PetInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(News.class)) {
            return clazz.cast(NewsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Period.class)) {
            return clazz.cast(PeriodRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmBreed.class)) {
            return clazz.cast(RealmBreedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FoodSize.class)) {
            return clazz.cast(FoodSizeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PetLovsResponse.class)) {
            return clazz.cast(PetLovsResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TreatmentType.class)) {
            return clazz.cast(TreatmentTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WeightUnits.class)) {
            return clazz.cast(WeightUnitsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Treatment.class)) {
            return clazz.cast(TreatmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ClinicInfo.class)) {
            return clazz.cast(ClinicInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Insurance.class)) {
            return clazz.cast(InsuranceRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // For an unknown class nothing is read from the stream, so the reader is still
            // positioned where the caller left it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Asks the proxy of a managed object's model class for a copy, passing maxDepth and the cache
     * through unchanged. The cache maps model objects to RealmObjectProxy.CacheData entries and is
     * handed to the proxy as given, so objects met more than once during one copy can be tracked
     * there.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike the other object-based methods, there is no instanceof test: getSuperclass is
        // always taken, so the argument is expected to be a proxy. Example: a PetRealmProxy yields
        // Pet.class. An unmanaged Pet would yield Pet's own parent class instead, which matches no
        // branch unless that parent is itself a listed model. A null realmObject throws
        // NullPointerException here.
        Class<E> clazz = (Class<E>)realmObject.getClass().getSuperclass();

        if (clazz.equals(PointsInfo.class)) {
            // The literal 0 and maxDepth are passed in that order in every branch. clazz.cast
            // confirms the proxy returned a PointsInfo before handing it back as E.
            return clazz.cast(PointsInfoRealmProxy.createDetachedCopy((PointsInfo)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Conditions.class)) {
            return clazz.cast(ConditionsRealmProxy.createDetachedCopy((Conditions)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FromClinicFlag.class)) {
            return clazz.cast(FromClinicFlagRealmProxy.createDetachedCopy((FromClinicFlag)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Food.class)) {
            return clazz.cast(FoodRealmProxy.createDetachedCopy((Food)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmUser.class)) {
            return clazz.cast(RealmUserRealmProxy.createDetachedCopy((RealmUser)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TransactionsInfo.class)) {
            return clazz.cast(TransactionsInfoRealmProxy.createDetachedCopy((TransactionsInfo)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FullNews.class)) {
            return clazz.cast(FullNewsRealmProxy.createDetachedCopy((FullNews)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Units.class)) {
            return clazz.cast(UnitsRealmProxy.createDetachedCopy((Units)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TimelineEvent.class)) {
            return clazz.cast(TimelineEventRealmProxy.createDetachedCopy((TimelineEvent)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ClinicPetInfo.class)) {
            return clazz.cast(ClinicPetInfoRealmProxy.createDetachedCopy((ClinicPetInfo)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Specie.class)) {
            return clazz.cast(SpecieRealmProxy.createDetachedCopy((Specie)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DeleteOps.class)) {
            return clazz.cast(DeleteOpsRealmProxy.createDetachedCopy((DeleteOps)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FoodBrand.class)) {
            return clazz.cast(FoodBrandRealmProxy.createDetachedCopy((FoodBrand)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSpecie.class)) {
            return clazz.cast(RealmSpecieRealmProxy.createDetachedCopy((RealmSpecie)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SettingsPetable.class)) {
            return clazz.cast(SettingsPetableRealmProxy.createDetachedCopy((SettingsPetable)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HealthCondition.class)) {
            return clazz.cast(HealthConditionRealmProxy.createDetachedCopy((HealthCondition)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventType.class)) {
            return clazz.cast(EventTypeRealmProxy.createDetachedCopy((EventType)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Gender.class)) {
            return clazz.cast(GenderRealmProxy.createDetachedCopy((Gender)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmPet.class)) {
            // A RealmPetRealmProxy resolves to RealmPet.class and is copied by RealmPetRealmProxy,
            // never by PetRealmProxy.
            return clazz.cast(RealmPetRealmProxy.createDetachedCopy((RealmPet)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Breed.class)) {
            return clazz.cast(BreedRealmProxy.createDetachedCopy((Breed)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TreatmentPetInfo.class)) {
            return clazz.cast(TreatmentPetInfoRealmProxy.createDetachedCopy((TreatmentPetInfo)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Reminder.class)) {
            return clazz.cast(ReminderRealmProxy.createDetachedCopy((Reminder)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Wallet.class)) {
            return clazz.cast(WalletRealmProxy.createDetachedCopy((Wallet)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Staff.class)) {
            return clazz.cast(StaffRealmProxy.createDetachedCopy((Staff)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Periodicity.class)) {
            return clazz.cast(PeriodicityRealmProxy.createDetachedCopy((Periodicity)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InsuranceType.class)) {
            return clazz.cast(InsuranceTypeRealmProxy.createDetachedCopy((InsuranceType)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(AlarmRealmProxy.createDetachedCopy((Alarm)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Translation.class)) {
            return clazz.cast(TranslationRealmProxy.createDetachedCopy((Translation)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Pet.class)) {
            return clazz.cast(PetRealmProxy.createDetachedCopy((Pet)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PetInfo.class)) {
            return clazz.cast(PetInfoRealmProxy.createDetachedCopy((PetInfo)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(News.class)) {
            return clazz.cast(NewsRealmProxy.createDetachedCopy((News)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Period.class)) {
            return clazz.cast(PeriodRealmProxy.createDetachedCopy((Period)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmBreed.class)) {
            return clazz.cast(RealmBreedRealmProxy.createDetachedCopy((RealmBreed)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FoodSize.class)) {
            return clazz.cast(FoodSizeRealmProxy.createDetachedCopy((FoodSize)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PetLovsResponse.class)) {
            return clazz.cast(PetLovsResponseRealmProxy.createDetachedCopy((PetLovsResponse)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TreatmentType.class)) {
            return clazz.cast(TreatmentTypeRealmProxy.createDetachedCopy((TreatmentType)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WeightUnits.class)) {
            return clazz.cast(WeightUnitsRealmProxy.createDetachedCopy((WeightUnits)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Treatment.class)) {
            return clazz.cast(TreatmentRealmProxy.createDetachedCopy((Treatment)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ClinicInfo.class)) {
            return clazz.cast(ClinicInfoRealmProxy.createDetachedCopy((ClinicInfo)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Insurance.class)) {
            return clazz.cast(InsuranceRealmProxy.createDetachedCopy((Insurance)realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the parent class of realmObject is not listed, for example when the
            // object passed in is not a proxy. Nothing has been copied at that point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers a yes-or-no query from RealmProxyMediator about this mediator.
     */
    @Override
    public boolean transformerApplied() {
        // The value is a constant: no field, argument or model class affects it.
        return true;
    }
}
