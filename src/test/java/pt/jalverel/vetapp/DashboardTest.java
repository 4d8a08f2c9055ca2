/*
 * Robolectric tests for the pet dashboard and the screens it opens: health conditions, clinical
 * events, weight and target weight, and the food-bag list and the add-bag steps. Static helpers at
 * the top create pets, events, weights and bags through blocking PetableService calls. Some of
 * them also copy the server's replies into the default Realm, so screens that read the local store
 * find the data. Each test signs in first, stores the kg unit when a screen prints units, builds
 * activities with the pet id under the key that screen reads, and drives its views. It then
 * asserts on views, started intents, toasts, the server request log, or data fetched back from the
 * server. The Realm instance, the latest toast or dialog and the request log are shared across
 * helpers, so their order inside a test matters.
 */
package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pt.jalverel.vetapp.models.FoodEvent;
import pt.jalverel.vetapp.models.FoodSaveRequest;
import pt.jalverel.vetapp.models.PetForFood;
import pt.jalverel.vetapp.models.PetInfoRequest;
import pt.jalverel.vetapp.models.PetSpecification;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.SaveTargetWeightRequest;
import pt.jalverel.vetapp.models.SettingsPetable;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.petinfo.PetInfo;
import pt.jalverel.vetapp.models.petinfo.WeightUnits;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.petdashboard.PetProfileEditActivity;
import pt.jalverel.vetapp.view.petdashboard.SharePetActivity;
import pt.jalverel.vetapp.view.petdashboard.petfood.AddBagActivity;
import pt.jalverel.vetapp.view.petdashboard.petfood.AddBagFragment1;
import pt.jalverel.vetapp.view.petdashboard.petfood.AddBagFragment2;
import pt.jalverel.vetapp.view.petdashboard.petfood.AddBagFragment3;
import pt.jalverel.vetapp.view.petdashboard.petfood.AddBagFragment4;
import pt.jalverel.vetapp.view.petdashboard.petfood.PetFoodActivity;
import pt.jalverel.vetapp.view.petdashboard.petfood.PetFoodRefactorActivity;
import pt.jalverel.vetapp.view.petdashboard.petfood.SelectFoodActivity;
import pt.jalverel.vetapp.view.petdashboard.petfood.SelectFoodBrandActivity;
import pt.jalverel.vetapp.view.petdashboard.refactor.ClinicalDashRefactor;
import pt.jalverel.vetapp.view.petdashboard.refactor.HealthDashRefactor;
import pt.jalverel.vetapp.view.petdashboard.refactor.PetDashboardRefactor;
import pt.jalverel.vetapp.view.petdashboard.refactor.WeightActivity;
import pt.jalverel.vetapp.view.timeline.EditEventActivity;
import pt.jalverel.vetapp.view.timeline.EditPhotoActivity;
import pt.jalverel.vetapp.view.timeline.MedicalRecordActivity;

import rx.functions.Func0;

/**
 * The pet dashboard, health conditions, clinical events, weight and food bags.
 */
public class DashboardTest extends ScreenTest {

    /** Adds a pet (species 1, breed 1) for the signed-in user and stores it as the pet list does. */
    static int newPet(String name, String weight) {
        PetableService service = PetableService.Factory.create();
        // The weight argument may be null; tests that pass null start the pet without a weight.
        PetSpecification spec = new PetSpecification("2020-01-01", 1, 1, hash(), "en", name, "Ana", 0, 1,
                0, null, weight, null);
        // toBlocking().first() waits for the single save reply, so the pet exists on the server
        // before storePet asks for it by the returned id.
        int petId = service.savePet(spec).toBlocking().first().getPet().getPetId();
        // The server's copy of the new pet goes into Realm, so screens built by id right after see
        // it as they would after the pet list loaded.
        storePet(petId);
        return petId;
    }

    /** Fetches the pet from the backend into the local store. */
    static PetInfo storePet(int petId) {
        // Each call re-reads the pet from the server. Tests use the return value to see the
        // server's current state, for example its conditions or weights after a screen saved them.
        PetInfo pet = PetableService.Factory.create().getPetInfo(new PetInfoRequest(hash(), "en", petId))
                .toBlocking().first().getPetInfo();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate replaces the stored row with the same primary key. Repeated calls
        // therefore refresh one pet rather than adding copies, and storePet can be called after
        // every server change.
        realm.copyToRealmOrUpdate(pet);
        realm.commitTransaction();
        return pet;
    }

    private static PetDashboardRefactor dashboard(int petId) {
        // setup() runs the activity through create, start and resume and makes it visible. The
        // extra key is "petID" with capital ID; other screens read "petId" or "petIdFromDash", as
        // the opens checks below show.
        return Robolectric.buildActivity(PetDashboardRefactor.class, new Intent().putExtra("petID", petId))
                .setup().get();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast throws and fails the test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and checks that it opened the screen with the pet's id under the key. */
    private static Intent opens(Activity activity, int id, Class<?> screen, String key, int petId) {
        click(activity, id);
        // getNextStartedActivity takes the intent off the shadow's queue, so every call checks
        // only what this click started. If the click started nothing, next is null and the next
        // line throws, which fails the test.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing or misnamed extra fail, since tests compare it with a
        // real pet id.
        assertEquals(petId, next.getIntExtra(key, 0));
        return next;
    }

    @Test
    public void dashboardShowsThePetsWeightsAndItsButtonsOpenTheirScreens() {
        // Signing in comes first because every request below carries hash().
        MainScreenTest.signedIn();
        // The stored kg unit is what gives the " kg" suffix in the weight texts asserted below.
        kilograms();
        int petId = newPet("Rex", "12.5");
        // The target weight is saved on the server after newPet already stored the pet. The second
        // storePet brings it into Realm so the dashboard can show it.
        PetableService.Factory.create().saveTargetWeigh(new SaveTargetWeightRequest(hash(), "en", petId, 11))
                .toBlocking().first();
        storePet(petId);

        PetDashboardRefactor dash = dashboard(petId);
        assertEquals("Rex", ((CollapsingToolbarLayout) dash.findViewById(R.id.collapsingToolbarLayoutDash))
                .getTitle().toString());
        // The weight text "12.5" is shown with the stored unit title appended, and the
        // whole-number target 11 as "11 kg" with no decimals.
        assertEquals("12.5 kg", text(dash, R.id.current_weight_value));
        assertEquals("11 kg", text(dash, R.id.ideal_weight_value));

        // Each button passes the pet id under the key its target screen reads, so the key string
        // differs per screen.
        opens(dash, R.id.pet_btn_profile, PetProfileEditActivity.class, "petId", petId);
        opens(dash, R.id.pet_btn_weight, WeightActivity.class, "petId", petId);
        opens(dash, R.id.pet_btn_clinicaldash, ClinicalDashRefactor.class, "petID", petId);
        opens(dash, R.id.pet_btn_medicl_conditions, HealthDashRefactor.class, "petID", petId);
        opens(dash, R.id.addEvent, EditEventActivity.class, "petIdFromDash", petId);
        opens(dash, R.id.medicalRecord, MedicalRecordActivity.class, "petIdFromDash", petId);
        opens(dash, R.id.logFood, AddBagActivity.class, "petID", petId);
        // trackWeight opens the same weight screen as the weight button but also sets PLUSBTN to
        // true. The returned intent lets the test check that extra.
        assertTrue(opens(dash, R.id.trackWeight, WeightActivity.class, "petId", petId).getBooleanExtra("PLUSBTN", false));
        opens(dash, R.id.addPhotoNote, EditPhotoActivity.class, "petIdFromDash", petId);

        // Runs the dashboard's options-item handling for the edit item, which starts the share
        // screen with the id under "petID".
        shadowOf(dash).clickMenuItem(R.id.dash_menu_item_edit);
        Intent share = shadowOf(dash).getNextStartedActivity();
        assertEquals(SharePetActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(petId, share.getIntExtra("petID", 0));
    }

    /** Saves a clinical event (type 1) of the pet on the given day. */
    static void newEvent(int petId, String name, String date) {
        TimelineEvent.EventSaveEditRequest request = new TimelineEvent.EventSaveEditRequest();
        request.setHash(hash());
        request.setLanguage("en");
        request.setPetID(petId);
        // The treatment id 1 is the event type mentioned in the helper's comment.
        request.setOptTreatmentID(1);
        request.setEventName(name);
        request.setDate(date);
        // The event only lives on the server. The clinical screen loads it itself, which is why
        // the tests that use it wait for rows.
        PetableService.Factory.create().saveEditEvent(request).toBlocking().first();
    }

    /** Lays the list out and returns the names its rows show. */
    private static List<String> names(RecyclerView list) {
        // A RecyclerView creates row views only during layout, and Robolectric does not lay views
        // out by itself. measure(0, 0) passes unspecified specs, and layout then places the list
        // in a 1000 by 2000 box.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        // Only rows that fit in the laid-out box are children, so a list longer than the box would
        // be reported short.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** The health-condition screen's rows, once the five conditions are listed. */
    private static LinearLayout conditionRows(int petId) {
        HealthDashRefactor health = Robolectric.buildActivity(HealthDashRefactor.class,
                new Intent().putExtra("petID", petId)).setup().get();
        final LinearLayout rows = (LinearLayout) health.findViewById(R.id.Ll_conditions);
        // The screen fills its rows after its own load, so the test waits for all five before
        // reading positions. Row 0 is used as diabetes and row 1 as allergies further down.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == 5;
            }
        });
        return rows;
    }

    @Test
    public void healthConditionsAreListedAndASwitchSavesTheCondition() {
        MainScreenTest.signedIn();
        final int petId = newPet("Rex", null);
        LinearLayout rows = conditionRows(petId);
        View allergies = rows.getChildAt(1);
        assertEquals("Allergies", ((TextView) allergies.findViewById(R.id.health_conditions_name)).getText().toString());

        // Clicking the switch turns the condition on, and the screen sends the save to the server.
        allergies.findViewById(R.id.health_conditions_switch).performClick();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll fetches the pet from the server and stores it again. The condition
                // becomes true once the server reports exactly one saved condition.
                return storePet(petId).getConditions().size() == 1;
            }
        });
        // This reads the Realm copy written by the last poll. The allergies row at index 1 must
        // have saved the condition with id 2.
        assertEquals(2, Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", petId).findFirst()
                .getConditions().get(0).getId());
        // The condition's description shows once its switch is on.
        assertEquals(View.VISIBLE, allergies.findViewById(R.id.description).getVisibility());
    }

    @Test
    public void aConditionTheServerDoesNotSaveShowsTheError() {
        MainScreenTest.signedIn();
        int petId = newPet("Rex", null);
        final LinearLayout rows = conditionRows(petId);
        // still stored here, but gone on the server
        PetableService.Factory.create().deletePet(hash(), "en", petId, 1).toBlocking().first();
        // The screen still lists the pet, but the server rejects the save, and the test expects
        // the general error toast.
        rows.getChildAt(1).findViewById(R.id.health_conditions_switch).performClick();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // The string is compared from the expected side, so a null latest toast only makes
                // the condition false and the wait continues.
                return rows.getContext().getString(R.string.GENERAL_ERROR).equals(lastToast());
            }
        });
    }

    @Test
    public void clinicalEventsAreShownByTheChosenState() {
        MainScreenTest.signedIn();
        int petId = newPet("Rex", null);
        // One event lies in the past and one far in the future. The default state of the screen
        // should list only the past one.
        newEvent(petId, "Rabies booster", "2020-03-01 10:00:00");
        newEvent(petId, "Yearly check-up", "2099-03-01 10:00:00");
        ClinicalDashRefactor clinical = Robolectric.buildActivity(ClinicalDashRefactor.class,
                new Intent().putExtra("petID", petId)).setup().get();
        final RecyclerView list = (RecyclerView) clinical.findViewById(R.id.rv);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // The first load is done once any row exists. The following assertion then checks
                // the full list.
                return names(list).size() > 0;
            }
        });
        assertEquals(Arrays.asList("Rabies booster"), names(list));
        // The progress bar is hidden once the events have arrived.
        assertEquals(View.GONE, clinical.findViewById(R.id.progress_barClinical).getVisibility());

        ((Spinner) clinical.findViewById(R.id.spinner_event_type_selector)).setSelection(1);
        // After the spinner moves to entry 1, the screen reloads. The wait lasts until the
        // future-dated event appears, and then it must be the only row.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return names(list).contains("Yearly check-up");
            }
        });
        assertEquals(Arrays.asList("Yearly check-up"), names(list));
    }

    /** Saves a weight of the pet on the backend and stores the pet's done events, as the timeline does. */
    static void newWeight(int petId, String value, String date) {
        // A weight goes to the server as a value on a FoodSaveEditRequest with treatment id 53.
        TimelineEvent.FoodSaveEditRequest request = new TimelineEvent.FoodSaveEditRequest();
        request.setHash(hash());
        request.setLanguage("en");
        request.setPetID(petId);
        request.setOptTreatmentID(53);
        request.setValue(value);
        request.setDate(date);
        PetableService.Factory.create().saveFoodEvent(request).toBlocking().first();
        // The pet's done events, which include the new weight, are fetched back and copied into
        // Realm. Repeated calls update events with the same key instead of duplicating them.
        List<TimelineEvent> done = PetableService.Factory.create().getSpecificPetEvents(hash(), petId, "en")
                .toBlocking().first().getDone();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(done);
        realm.commitTransaction();
        // The pet is refreshed too, so its stored current weight follows the newest record.
        storePet(petId);
    }

    private static WeightActivity weightScreen(int petId) {
        return Robolectric.buildActivity(WeightActivity.class, new Intent().putExtra("petId", petId)).setup().get();
    }

    private static Dialog latestDialog() {
        // Robolectric's latest dialog is the last one created, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void weightScreenShowsTheRecordsAndAddsAWeight() {
        MainScreenTest.signedIn();
        final int petId = newPet("Rex", null);
        // The two records have different dates; the later one, "12", must be the last weight
        // shown.
        newWeight(petId, "11", "2024-01-10 09:00:00");
        newWeight(petId, "12", "2024-02-10 09:00:00");
        final WeightActivity weight = weightScreen(petId);
        // Running the main looper's queue lets the screen finish the UI work it posted before the
        // assertions read its views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", text(weight, R.id.tv_last_weight));
        TabLayout tabs = (TabLayout) weight.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        LineChart chart = (LineChart) weight.findViewById(R.id.weight_line_chart);
        // The chart's first data set has one entry per stored weight record, so two here.
        assertEquals(2, chart.getData().getDataSets().get(0).getEntryCount());
        // The second tab holds the history rows, newest first: row 0 is the "12" record shown with
        // its unit.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout rows = (LinearLayout) weight.findViewById(R.id.row_weight_history2);
        assertEquals(2, rows.getChildCount());
        assertEquals("12 kg", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_weight)).getText().toString());

        click(weight, R.id.rl_container_current);
        Dialog add = latestDialog();
        ((EditText) add.findViewById(R.id.input_weight)).setText("13,5");
        // The value was typed with a comma as decimal separator. The wait below expects the screen
        // to show and save it with a dot, as "13.5".
        add.findViewById(R.id.btn_add_weight).performClick();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return "13.5".equals(text(weight, R.id.tv_last_weight));
            }
        });
        // The server's pet now carries the new weight as its current weight.
        assertEquals("13.5", storePet(petId).getWeight());
    }

    @Test
    public void targetWeightIsSetAndClearedAndABodyScoreSuggestsOne() {
        MainScreenTest.signedIn();
        final int petId = newPet("Rex", null);
        newWeight(petId, "22", "2024-01-10 09:00:00");
        final WeightActivity weight = weightScreen(petId);
        shadowOf(Looper.getMainLooper()).idle();
        // With no target set, the target field shows the add label instead of a number.
        assertEquals(weight.getString(R.string.WEIGHT_BTN_ADD), text(weight, R.id.target_weight_value));

        click(weight, R.id.target_weight_container);
        Dialog target = latestDialog();
        ((EditText) target.findViewById(R.id.input_weight)).setText("20");
        // After the click the screen saves the target on the server and shows it.
        // getWeightBaseline on the fetched pet holds the same value.
        target.findViewById(R.id.btn_add_weight).performClick();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return "20".equals(text(weight, R.id.target_weight_value));
            }
        });
        assertEquals("20", storePet(petId).getWeightBaseline());

        click(weight, R.id.target_weight_container);
        Dialog clear = latestDialog();
        // Once a target exists, the dialog offers a clear button.
        assertEquals(View.VISIBLE, clear.findViewById(R.id.btn_clear_weight).getVisibility());
        clear.findViewById(R.id.btn_clear_weight).performClick();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return weight.getString(R.string.WEIGHT_BTN_ADD).equals(text(weight, R.id.target_weight_value));
            }
        });
        // the pet that the screen fetches again after a target change, before a body score is saved
        waitForTheAppsCalls();
        // After clearing, the server reports the target as "0" rather than empty.
        assertEquals("0", storePet(petId).getWeightBaseline());

        RecyclerView scores = (RecyclerView) weight.findViewById(R.id.rv_weight_sizes);
        // Laying out in a 2000-wide box creates enough score items that index 3 exists; getChildAt
        // would return null otherwise.
        scores.measure(0, 0);
        scores.layout(0, 0, 2000, 500);
        // Clicking the fourth item picks body score 4. Its description text changes at once, with
        // no wait.
        scores.getChildAt(3).performClick();
        assertEquals(weight.getString(R.string.WEIGHT_BCS_4_DOG), text(weight, R.id.text_info_siluet));
        // After the score is saved, the screen fills the target back in, here with 20.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return "20".equals(text(weight, R.id.target_weight_value));
            }
        });
        // No storePet runs after the score click, so the score 4 found in Realm was written by the
        // screen itself.
        assertEquals(Integer.valueOf(4), Realm.getDefaultInstance().where(PetInfo.class).equalTo("pkAnimal", petId)
                .findFirst().getBodyScore());
    }

    /** Stores the kg weight-unit setting that the food and dashboard screens read. */
    private static void kilograms() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The setting's unit 1 refers to the WeightUnits row given id 1 just below. The screens
        // print that row's title after weights.
        realm.createObject(SettingsPetable.class).setWeightUnit(1);
        WeightUnits kg = realm.createObject(WeightUnits.class);
        kg.setId(1);
        // Weight texts such as "12.5 kg" take this title as their suffix.
        kg.setTitle("kg");
        realm.commitTransaction();
    }

    /** Saves a bag of a seed product (dry food, product 1, size 2 = 12 kg) for the pet. */
    static void newBag(int petId, String date) {
        FoodSaveRequest request = new FoodSaveRequest();
        request.setHash(hash());
        request.setLanguage("en");
        request.setTypeID(1);
        request.setBrandID(1);
        request.setProductID(1);
        request.setSizeID(2);
        request.setDate(date);
        // Each call gives the bag to this one pet only, and the bag list is then read per pet.
        request.setPets(Arrays.asList(new PetForFood(petId)));
        PetableService.Factory.create().saveFood(request).toBlocking().first();
    }

    private static List<String> foodRows(PetFoodRefactorActivity food) {
        // The food list is a LinearLayout whose rows exist once added, so unlike the RecyclerView
        // helpers no layout pass is needed.
        LinearLayout rows = (LinearLayout) food.findViewById(R.id.ll_food_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_food_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void foodBagsAreListedAndABagIsDeleted() {
        MainScreenTest.signedIn();
        kilograms();
        int petId = newPet("Rex", null);
        // Two bags with different dates. The list shows the later one first, as the date check on
        // row 0 shows.
        newBag(petId, "2024-01-10 09:00:00");
        newBag(petId, "2024-03-10 09:00:00");
        final PetFoodRefactorActivity food = Robolectric.buildActivity(PetFoodRefactorActivity.class,
                new Intent().putExtra("petID", petId)).setup().get();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return foodRows(food).size() == 2;
            }
        });
        // A row names the product followed by the bag size and the stored unit, "12.0 kg" for size
        // 2.
        assertEquals("NutriPaws Adult Dog 12.0 kg", foodRows(food).get(0));
        LinearLayout rows = (LinearLayout) food.findViewById(R.id.ll_food_list);
        // The row shows only the day part of the bag's date.
        assertEquals("2024-03-10", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_date_history)).getText().toString());

        deleteFirstRow(food);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return foodRows(food).size() == 1;
            }
        });
        // Deletion is checked on the server: the earlier bag must be the one left.
        List<FoodEvent> left = PetableService.Factory.create().getBagListByPet(hash(), "en", petId)
                .toBlocking().first().getBags();
        assertEquals(1, left.size());
        // substring(0, 10) keeps the "yyyy-MM-dd" part of the server's date and drops the time.
        assertEquals("2024-01-10", left.get(0).getDate().substring(0, 10));

        // without bags the screen gives way to the "no bags yet" one
        deleteFirstRow(food);
        // Deleting the last bag makes the screen start PetFoodActivity and finish itself.
        waitFor(started(food, PetFoodActivity.class));
        assertTrue(food.isFinishing());
    }

    /** Opens the first row's menu and takes its only item, delete. */
    private static void deleteFirstRow(PetFoodRefactorActivity food) {
        LinearLayout rows = (LinearLayout) food.findViewById(R.id.ll_food_list);
        // The more-options icon opens a popup window whose content is a ListView.
        rows.getChildAt(0).findViewById(R.id.ivMoreOptions).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, items.getAdapter().getCount());
        // Clicking position 0 runs the delete item. A null view is passed because only the
        // position and id are given to the item listener.
        items.performItemClick(null, 0, 0);
    }

    /**
     * Builds the screen while the io scheduler holds the requests sent in onCreate, then sends them:
     * the pager's steps are laid out before the replies arrive, as on a device, where the first
     * layout comes before any reply.
     */
    private static <A extends Activity> A repliesAfterLayout(Class<A> screen, Intent intent) {
        return builtWithRepliesAfterLayout(screen, intent).get();
    }

    /** As repliesAfterLayout, keeping the controller to send the screen to the background. */
    private static <A extends Activity> ActivityController<A> builtWithRepliesAfterLayout(Class<A> screen, Intent intent) {
        // holdRequests keeps the request tasks scheduled during setup. They are sent only after
        // the activity has been set up and laid out.
        List<Runnable> held = holdRequests();
        ActivityController<A> controller;
        try {
            controller = Robolectric.buildActivity(screen, intent).setup();
        } finally {
            send(held);
        }
        return controller;
    }

    /** The step of the add-bag pager of the given class. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F step(AddBagActivity add, Class<F> kind) {
        // The pager's fragments come from the support fragment manager. The first one of the
        // requested class is returned.
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return (F) f;
            }
        }
        // A step that has not been attached yet fails the test with its class name.
        throw new AssertionError("no step " + kind.getSimpleName());
    }

    private static void clickIn(Fragment step, int id) {
        // getView() is null until the fragment's view exists, so the step must be laid out first.
        // Idling the main looper then runs what the click posted, such as a dialog or a started
        // picker.
        step.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list's rows and clicks the one at the position. */
    private static void clickRow(final RecyclerView list, int position) {
        // Rows appear only after the adapter is filled and the list is laid out, so layout runs
        // inside the polled condition.
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return list.getChildCount() > 0;
            }
        });
        // The position must be below the child count, or getChildAt returns null and the click
        // throws.
        list.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the picker that the step started, picks its first row and hands its answer back. */
    private static void pickFirst(AddBagActivity add, Class<? extends Activity> screen, int listId) {
        // The picker started for a result is built from the exact intent the step sent.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, request).setup().get();
        clickRow((RecyclerView) picker.findViewById(listId), 0);
        // Clicking a row sets the picker's result and finishes it.
        assertTrue(picker.isFinishing());
        // receiveResult hands the picker's result intent to the add-bag screen with RESULT_OK,
        // using the original request so the screen matches the answer to its request.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void aBagIsAddedInFourStepsForTwoPets() {
        MainScreenTest.signedIn();
        kilograms();
        final int rex = newPet("Rex", null);
        final int bobi = newPet("Bobi", null);
        PetDashboardRefactor dash = dashboard(rex);
        click(dash, R.id.logFood);
        // The intent the dashboard started is reused, so the screen gets exactly the extras the
        // dashboard set.
        AddBagActivity add = repliesAfterLayout(AddBagActivity.class, shadowOf(dash).getNextStartedActivity());
        // Opened from the dashboard, the add-bag pager has four steps. The one built from
        // PetFoodActivity's intent in a later test has three.
        assertEquals(4, ((TabLayout) add.findViewById(R.id.add_bag_tablelayout)).getTabCount());

        LinearLayout pets = (LinearLayout) step(add, AddBagFragment1.class).getView().findViewById(R.id.llpets);
        assertEquals(2, pets.getChildCount());
        // Clicking the second pet's row adds that pet. The final loop expects both pets to get the
        // bag, so the dashboard's pet counts as already selected.
        pets.getChildAt(1).findViewById(R.id.rl_pet_row).performClick();

        clickRow((RecyclerView) step(add, AddBagFragment2.class).getView().findViewById(R.id.rv_type_food), 0);

        AddBagFragment3 names = step(add, AddBagFragment3.class);
        clickIn(names, R.id.ll_brand);
        pickFirst(add, SelectFoodBrandActivity.class, R.id.recycler_view_brand);
        // After the picker's answer, the brand step shows the chosen brand's name.
        assertEquals("NutriPaws", ((TextView) names.getView().findViewById(R.id.brand_name)).getText().toString());
        clickIn(names, R.id.ll_name);
        pickFirst(add, SelectFoodActivity.class, R.id.recycler_view_food);
        assertEquals("NutriPaws Adult Dog", ((TextView) names.getView().findViewById(R.id.food_name)).getText().toString());

        AddBagFragment4 size = step(add, AddBagFragment4.class);
        clickIn(size, R.id.ll_size);
        ListView sizes = (ListView) latestDialog().findViewById(R.id.lv_food_size);
        // The size dialog lists two sizes for this product. Position 1 is shown on the step as
        // "12.0".
        assertEquals(2, sizes.getAdapter().getCount());
        sizes.performItemClick(null, 1, 1);
        assertEquals("12.0", ((TextView) size.getView().findViewById(R.id.tv_size)).getText().toString());
        clickIn(size, R.id.food_btn_finish_bag);

        waitFor(started(add, PetFoodRefactorActivity.class));
        // Both selected pets must each hold one bag of the chosen product on the server.
        for (int pet : new int[] {rex, bobi}) {
            List<FoodEvent> bags = PetableService.Factory.create().getBagListByPet(hash(), "en", pet)
                    .toBlocking().first().getBags();
            assertEquals(1, bags.size());
            assertEquals("NutriPaws Adult Dog", bags.get(0).getProductName());
        }
    }

    /** Picks the first food type, brand and product, and the second size, on the add-bag steps. */
    private static void fillBag(AddBagActivity add) {
        // Leaves the steps ready to finish but does not click the finish button, so callers choose
        // when the save is sent.
        clickRow((RecyclerView) step(add, AddBagFragment2.class).getView().findViewById(R.id.rv_type_food), 0);
        AddBagFragment3 names = step(add, AddBagFragment3.class);
        clickIn(names, R.id.ll_brand);
        pickFirst(add, SelectFoodBrandActivity.class, R.id.recycler_view_brand);
        clickIn(names, R.id.ll_name);
        pickFirst(add, SelectFoodActivity.class, R.id.recycler_view_food);
        clickIn(step(add, AddBagFragment4.class), R.id.ll_size);
        ((ListView) latestDialog().findViewById(R.id.lv_food_size)).performItemClick(null, 1, 1);
    }

    @Test
    public void backOnTheMainScreenAfterABagIsAddedTheFoodTileOpensTheBags() {
        MainScreenTest.signedIn();
        kilograms();
        int petId = newPet("Rex", null);
        // The main screen is loaded and sent to the background before the bag is added, and then
        // brought back.
        ActivityController<MenuBarActivity> main = Robolectric.buildActivity(MenuBarActivity.class).setup();
        waitForTheAppsCalls();
        main.pause().stop();
        PetDashboardRefactor dash = dashboard(petId);
        click(dash, R.id.logFood);
        AddBagActivity add = repliesAfterLayout(AddBagActivity.class, shadowOf(dash).getNextStartedActivity());
        fillBag(add);
        clickIn(step(add, AddBagFragment4.class), R.id.food_btn_finish_bag);
        waitFor(started(add, PetFoodRefactorActivity.class));
        // Takes the bag list's intent off the add screen's queue.
        shadowOf(add).getNextStartedActivity();

        main.restart().resume();
        waitForTheAppsCalls();
        // With a bag now saved, the dashboard's food button opens the bag list. A pet without bags
        // gets PetFoodActivity instead, as the last bag test shows.
        opens(dashboard(petId), R.id.pet_btn_food, PetFoodRefactorActivity.class, "petID", petId);
    }

    @Test
    public void pickingAnotherProductClearsTheSize() {
        MainScreenTest.signedIn();
        kilograms();
        int petId = newPet("Rex", null);
        AddBagActivity add = repliesAfterLayout(AddBagActivity.class,
                new Intent().putExtra("petID", petId).putExtra("fromPetBagList", true));
        fillBag(add);
        // Picking a product again resets the size step to its prompt, and finishing then gives the
        // no-size error.
        clickIn(step(add, AddBagFragment3.class), R.id.ll_name);
        pickFirst(add, SelectFoodActivity.class, R.id.recycler_view_food);

        AddBagFragment4 size = step(add, AddBagFragment4.class);
        assertEquals(add.getString(R.string.ADDBAG_LBL_PICK_SIZE),
                ((TextView) size.getView().findViewById(R.id.tv_size)).getText().toString());
        clickIn(size, R.id.food_btn_finish_bag);
        assertEquals(add.getString(R.string.ADDBAG_ERR_NO_SIZE), lastToast());
    }

    @Test
    public void aPetWithoutBagsOffersToAddTheFirstBag() {
        MainScreenTest.signedIn();
        kilograms();
        int petId = newPet("Rex", null);
        PetDashboardRefactor dash = dashboard(petId);
        click(dash, R.id.pet_btn_food);
        Intent empty = shadowOf(dash).getNextStartedActivity();
        assertEquals(PetFoodActivity.class.getName(), empty.getComponent().getClassName());

        // The empty-state screen is built from the intent the dashboard started, so it gets the
        // pet id from there.
        PetFoodActivity food = Robolectric.buildActivity(PetFoodActivity.class, empty).setup().get();
        food.findViewById(R.id.button_add_bag).performClick();
        Intent add = shadowOf(food).getNextStartedActivity();
        assertEquals(AddBagActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(petId, add.getIntExtra("petID", 0));
        // Starting the add screen also finishes the empty-state screen.
        assertTrue(food.isFinishing());

        AddBagActivity bag = Robolectric.buildActivity(AddBagActivity.class, add).setup().get();
        assertEquals(3, ((TabLayout) bag.findViewById(R.id.add_bag_tablelayout)).getTabCount());
        // Built from that intent, the add screen starts with just this pet selected.
        assertEquals(Arrays.asList(petId), bag.getSelectedPetsID());
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screens treat the device as offline, as the tests below
        // expect.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static String lastToast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static int requests(String path) {
        int n = 0;
        for (String line : server.log()) {
            // Counts log lines that contain "/api/", the path and a space. The trailing space
            // keeps "v1/user/pet/event/save" from also counting longer paths that begin with it.
            if (line.contains("/api/" + path + " ")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void withoutAConnectionTheQuickActionsAndASwitchOnlyWarn() {
        MainScreenTest.signedIn();
        int petId = newPet("Rex", null);
        // Both screens are built while online so their loads succeed; going offline afterwards
        // tests only the actions.
        PetDashboardRefactor dash = dashboard(petId);
        LinearLayout rows = conditionRows(petId);
        offline();
        String noInternet = dash.getString(R.string.GENERAL_ERROR_NO_INTERNET);

        // Each quick action must start nothing and show the no-internet toast.
        for (int id : new int[] {R.id.addEvent, R.id.medicalRecord, R.id.logFood, R.id.trackWeight, R.id.addPhotoNote}) {
            click(dash, id);
            assertNull(shadowOf(dash).getNextStartedActivity());
            assertEquals(noInternet, lastToast());
        }

        // The count of condition saves taken before the click is compared afterwards, to show that
        // the switch sent no request.
        int saves = requests("v1/user/pet/save/conditions");
        SwitchCompat diabetes = (SwitchCompat) rows.getChildAt(0).findViewById(R.id.health_conditions_switch);
        diabetes.performClick();
        assertEquals(noInternet, lastToast());
        // The switch is put back to off when the save cannot be sent.
        assertFalse(diabetes.isChecked());
        assertEquals(saves, requests("v1/user/pet/save/conditions"));
    }

    @Test
    public void clinicalEventsComeFromTheStoreWithoutAConnection() {
        MainScreenTest.signedIn();
        int petId = newPet("Rex", null);
        newEvent(petId, "Rabies booster", "2020-03-01 10:00:00");
        final ClinicalDashRefactor online = Robolectric.buildActivity(ClinicalDashRefactor.class,
                new Intent().putExtra("petID", petId)).setup().get();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // The online screen's load is awaited first, so the event has been fetched before
                // the device goes offline.
                return names((RecyclerView) online.findViewById(R.id.rv)).size() > 0;
            }
        });

        offline();
        ClinicalDashRefactor offline = Robolectric.buildActivity(ClinicalDashRefactor.class,
                new Intent().putExtra("petID", petId)).setup().get();
        // The offline screen lists the event at once with no wait, so its rows come from the local
        // store.
        assertEquals(Arrays.asList("Rabies booster"), names((RecyclerView) offline.findViewById(R.id.rv)));
        ((Spinner) offline.findViewById(R.id.spinner_event_type_selector)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Spinner entry 2 has no events for this pet, and the overdue empty state is shown
        // instead.
        assertEquals(0, names((RecyclerView) offline.findViewById(R.id.rv)).size());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.rlEmptyStateOverdue).getVisibility());
    }

    @Test
    public void weightDialogRefusesAnEmptyOrTooLongWeightAndNeedsAConnection() {
        MainScreenTest.signedIn();
        int petId = newPet("Rex", null);
        WeightActivity weight = weightScreen(petId);
        shadowOf(Looper.getMainLooper()).idle();
        // A pet with no weight records gets the no-records placeholder and its button.
        assertEquals(View.VISIBLE, weight.findViewById(R.id.rl_placeholder_no_records).getVisibility());
        int saves = requests("v1/user/pet/event/save");

        click(weight, R.id.btn_no_records);
        Dialog add = latestDialog();
        EditText value = (EditText) add.findViewById(R.id.input_weight);
        value.setText("1234");
        // The input keeps at most three characters, so "1234" becomes "123".
        assertEquals("123", value.getText().toString());
        value.setText("");
        // An empty value gives the no-weight toast, keeps the dialog open and sends no save.
        add.findViewById(R.id.btn_add_weight).performClick();
        assertEquals(weight.getString(R.string.WEIGHT_ERR_NO_WEIGHT), lastToast());
        assertTrue(add.isShowing());
        assertEquals(saves, requests("v1/user/pet/event/save"));

        add.dismiss();
        offline();
        // Offline, the button shows the no-internet toast, and the latest dialog is not showing.
        click(weight, R.id.btn_no_records);
        assertEquals(weight.getString(R.string.GENERAL_ERROR_NO_INTERNET), lastToast());
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void addBagRefusesStepsOutOfOrderAndShowsAnErrorWhenTheServerRefusesTheBag() {
        MainScreenTest.signedIn();
        kilograms();
        int petId = newPet("Rex", null);
        final AddBagActivity add = repliesAfterLayout(AddBagActivity.class,
                new Intent().putExtra("petID", petId).putExtra("fromPetBagList", true));
        AddBagFragment3 names = step(add, AddBagFragment3.class);
        AddBagFragment4 size = step(add, AddBagFragment4.class);

        // The steps check their order: finishing or choosing a name before any type gives the
        // no-type error.
        clickIn(size, R.id.food_btn_finish_bag);
        assertEquals(add.getString(R.string.ADDBAG_ERR_NO_TYPE), lastToast());
        clickIn(names, R.id.ll_name);
        assertEquals(add.getString(R.string.ADDBAG_ERR_NO_TYPE), lastToast());
        // With a type picked (row 1 this time), choosing a name before a brand gives the no-brand
        // error, and choosing a size before a name gives the no-name error.
        clickRow((RecyclerView) step(add, AddBagFragment2.class).getView().findViewById(R.id.rv_type_food), 1);
        clickIn(names, R.id.ll_name);
        assertEquals(add.getString(R.string.ADDBAG_ERR_NO_BRAND), lastToast());
        clickIn(size, R.id.ll_size);
        assertEquals(add.getString(R.string.FOOD_ERR_NO_NAME), lastToast());

        // a brand and a product typed in rather than picked, and a size the server refuses
        clickIn(names, R.id.ll_brand);
        // typeCustom sets the brand to the typed text through the picker's custom row rather than
        // a listed brand.
        typeCustom(add, SelectFoodBrandActivity.class, R.id.brand_search_box, "Local Farm", R.id.custom_brand_option);
        clickIn(names, R.id.ll_name);
        typeCustom(add, SelectFoodActivity.class, R.id.food_search_box, "Rabbit stew", R.id.custom_food_option);
        assertEquals("Rabbit stew", ((TextView) names.getView().findViewById(R.id.food_name)).getText().toString());
        clickIn(size, R.id.food_btn_finish_bag);
        assertEquals(add.getString(R.string.ADDBAG_ERR_NO_SIZE), lastToast());
        // A size of "0" passes the screen's check but the server refuses it. The general error is
        // shown and the screen stays open.
        customSize(size, "0");
        clickIn(size, R.id.food_btn_finish_bag);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return add.getString(R.string.GENERAL_ERROR).equals(lastToast());
            }
        });
        assertFalse(add.isFinishing());

        // "2,5" typed with a comma is saved as "2.5", after which the screen finishes.
        customSize(size, "2,5");
        clickIn(size, R.id.food_btn_finish_bag);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        FoodEvent bag = PetableService.Factory.create().getBagListByPet(hash(), "en", petId).toBlocking().first()
                .getBags().get(0);
        assertEquals("Rabbit stew", bag.getProductName());
        assertEquals("2.5", bag.getSize());
    }

    /** Types the text in the picker's search box and takes the "use what I typed" row. */
    private static void typeCustom(AddBagActivity add, Class<? extends Activity> screen, int boxId, String text,
            int customId) {
        // Unlike pickFirst, the picker's class is not checked here; the test relies on the caller
        // to have opened the matching picker.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(screen, request).setup().get();
        ((EditText) picker.findViewById(boxId)).setText(text);
        picker.findViewById(customId).performClick();
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Opens the size dialog and types a size of its own. */
    private static void customSize(AddBagFragment4 size, String text) {
        clickIn(size, R.id.ll_size);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_food_size)).setText(text);
        // The done button takes the typed text as the bag size.
        dialog.findViewById(R.id.button_done).performClick();
    }

    @Test
    public void theTargetDialogRefusesALoneDecimalSeparator() {
        MainScreenTest.signedIn();
        int petId = newPet("Rex", null);
        newWeight(petId, "22", "2024-01-10 09:00:00");
        WeightActivity weight = weightScreen(petId);
        shadowOf(Looper.getMainLooper()).idle();
        int saves = requests("v1/user/pet/weight/update");

        click(weight, R.id.target_weight_container);
        Dialog target = latestDialog();
        ((EditText) target.findViewById(R.id.input_weight)).setText(".");
        // A lone "." gives the no-weight toast, keeps the dialog open and sends no target update.
        target.findViewById(R.id.btn_add_weight).performClick();
        assertEquals(weight.getString(R.string.WEIGHT_ERR_NO_WEIGHT), lastToast());
        assertTrue(target.isShowing());
        assertEquals(saves, requests("v1/user/pet/weight/update"));
    }

    @Test
    public void aCustomSizeTypedAfterAListedOneIsKeptWhenTheScreenComesBack() {
        MainScreenTest.signedIn();
        kilograms();
        int petId = newPet("Rex", null);
        ActivityController<AddBagActivity> controller = builtWithRepliesAfterLayout(AddBagActivity.class,
                new Intent().putExtra("petID", petId).putExtra("fromPetBagList", true));
        final AddBagActivity add = controller.get();
        fillBag(add);
        AddBagFragment4 size = step(add, AddBagFragment4.class);
        // A size typed after fillBag chose the listed "12.0" replaces it.
        customSize(size, "5");

        // Taking the screen to the background and back must keep the typed "5", and the saved bag
        // must have size "5".
        controller.pause().stop().restart().start().resume();
        assertEquals("5", ((TextView) size.getView().findViewById(R.id.tv_size)).getText().toString());
        clickIn(size, R.id.food_btn_finish_bag);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("5", PetableService.Factory.create().getBagListByPet(hash(), "en", petId).toBlocking().first()
                .getBags().get(0).getSize());
    }

    @Test
    public void theBagStepsComeBackAfterARotationWithTheFoodTypes() {
        MainScreenTest.signedIn();
        kilograms();
        int petId = newPet("Rex", null);
        ActivityController<AddBagActivity> controller = builtWithRepliesAfterLayout(AddBagActivity.class,
                new Intent().putExtra("petID", petId));
        // The screen's first loads are awaited before recreate(), which rebuilds the activity as a
        // rotation would.
        waitForTheAppsCalls();
        controller.recreate();
        // After recreation the steps come back with the food types listed, so clicking row 0 sets
        // a selected type above zero.
        clickRow((RecyclerView) step(controller.get(), AddBagFragment2.class).getView().findViewById(R.id.rv_type_food), 0);
        assertTrue(controller.get().getSelectedTypeOfFood() > 0);
    }

    @Test
    public void aFailedBagListRequestHidesTheLoadingDialog() {
        MainScreenTest.signedIn();
        kilograms();
        int petId = newPet("Rex", null);
        // still stored here, but gone on the server
        PetableService.Factory.create().deletePet(hash(), "en", petId, 1).toBlocking().first();
        Robolectric.buildActivity(PetFoodRefactorActivity.class, new Intent().putExtra("petID", petId)).setup();
        waitForTheAppsCalls();
        // The bag-list request fails because the pet is gone on the server, and the loading dialog
        // must not stay shown.
        assertFalse(latestDialog().isShowing());
    }
}
