/*
 * Builds, on a background thread, the list of playable sounds from the fields of the generated raw
 * resource class, then hands it to a listener on the main thread. doInBackground resolves each
 * field name to a resource id and builds a SoundObject for it, with a display title, an
 * android.resource URI and the matching background and icon drawables. For each known name it also
 * records a fixed rank in a parallel list. bubbleSort then reorders the sounds by that rank, and
 * onPostExecute passes the sorted mList to the listener. Raw names that the switch does not list
 * produce no entry.
 */
package com.melsaro.soundapp.loadsound;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.melsaro.night.sounds.R;
import com.melsaro.soundapp.model.SoundObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * All three generic types are Void, so the result reaches the caller through the mList field and
 * the listener rather than through the task's return value.
 */
public class LoadAssetSound extends AsyncTask<Void,Void,Void> {
    Context mContext;
    /**
     * Called in onPostExecute without a null check, so a listener must be supplied.
     */
    private onLoadSound mListener;
   public LoadAssetSound(Context context,onLoadSound listener){
        mContext = context;
       mListener = listener;
    }
    /**
     * Filled on the worker thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground has returned.
     */
    ArrayList<SoundObject> mList = new ArrayList<>();
    @Override
    protected Void doInBackground(Void... voids) {
        // Reflection returns these fields in no particular order, which is why each sound gets a
        // rank and the list is sorted at the end.
        Field[] fields = R.raw.class.getFields();
        // Index k here holds the rank of mList element k, so each case must add to both lists
        // together to keep them aligned.
        ArrayList<Integer> listSort = new ArrayList<Integer>();
        for (int count = 0; count < fields.length; count++) {
            try {
            // getIdentifier returns 0 when no raw resource has this name, and such a field is
            // skipped.
            int resourceID = mContext.getResources().getIdentifier( fields[count].getName() , "raw", mContext.getPackageName() );
                if (resourceID != 0) {
                    SoundObject soundObject = new SoundObject();
                    // Underscores become spaces and only the first letter is upper-cased, so
                    // "boat_in_lake" becomes "Boat in lake".
                    String title = fields[count].getName().replace("_", " ");
                    soundObject.setmTitleSound(title.substring(0, 1).toUpperCase() + title.substring(1));
                    // Addresses the raw resource by its numeric id within this package, and the
                    // URI is stored as a string.
                    Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resourceID);
                    soundObject.setmUriSound(uri.toString());
                    // Adding a raw sound requires a case here, with its bg_ and circle_ drawables
                    // and a rank; otherwise it is left out of the list.
                    switch (fields[count].getName()) {
                        case "boat_in_lake":
                            soundObject.setResourceBackgroundId(R.drawable.bg_boat_in_laked);
                            soundObject.setResourceIconId(R.drawable.circle_boat_in_lake);
                            mList.add(soundObject);
                            // Ranks 1 to 13 set the display order after sorting, and this sound
                            // comes first.
                            listSort.add(1);
                            break;
                        case "car_windshield_in_night_rain":
                            soundObject.setResourceBackgroundId(R.drawable.bg_car_windshield_in_night_rain);
                            soundObject.setResourceIconId(R.drawable.circle_car_windshield_in_night_rain);
                            mList.add(soundObject);
                            listSort.add(2);
                            break;
                        case "country_field":
                            soundObject.setResourceBackgroundId(R.drawable.bg_country_field);
                            soundObject.setResourceIconId(R.drawable.circle_country_field);
                            mList.add(soundObject);
                            listSort.add(3);
                            break;
                        case "fire_camp":
                            soundObject.setResourceBackgroundId(R.drawable.bg_fire_camp);
                            soundObject.setResourceIconId(R.drawable.circle_fire_camp);
                            mList.add(soundObject);
                            listSort.add(4);
                            break;
                        case "hunter_camp":
                            soundObject.setResourceBackgroundId(R.drawable.bg_hunter_camp);
                            soundObject.setResourceIconId(R.drawable.circle_hunter_camp);
                            mList.add(soundObject);
                            listSort.add(5);
                            break;
                        case "jungle_bushes_in_evening":
                            soundObject.setResourceBackgroundId(R.drawable.bg_jungle_bushes_in_evening);
                            soundObject.setResourceIconId(R.drawable.circle_jungle_bushes_in_evening);
                            mList.add(soundObject);
                            listSort.add(6);
                            break;
                        case "light_rain_and_crickets":
                            soundObject.setResourceBackgroundId(R.drawable.bg_light_rain_and_crickets);
                            soundObject.setResourceIconId(R.drawable.circle_light_rain_and_crickets);
                            mList.add(soundObject);
                            listSort.add(7);
                            break;
                        case "night_lake":
                            soundObject.setResourceBackgroundId(R.drawable.bg_night_lake);
                            soundObject.setResourceIconId(R.drawable.circle_night_lake);
                            mList.add(soundObject);
                            listSort.add(8);
                            break;
                        case "rain_on_tent":
                            soundObject.setResourceBackgroundId(R.drawable.bg_rain_on_tent);
                            soundObject.setResourceIconId(R.drawable.circle_rain_on_tent);
                            mList.add(soundObject);
                            listSort.add(9);
                            break;
                        case "rainy_night_crickets":
                            soundObject.setResourceBackgroundId(R.drawable.bg_rainy_night_crickets);
                            soundObject.setResourceIconId(R.drawable.circle_rainy_night_crickets);
                            mList.add(soundObject);
                            listSort.add(10);
                            break;
                        case "summer_night_1":
                            soundObject.setResourceBackgroundId(R.drawable.bg_summer_night_1);
                            soundObject.setResourceIconId(R.drawable.circle_summer_night_1);
                            mList.add(soundObject);
                            listSort.add(11);
                            break;
                        case "summer_nights_2":
                            soundObject.setResourceBackgroundId(R.drawable.bg_summer_nights_2);
                            soundObject.setResourceIconId(R.drawable.circle_summer_nights_2);
                            mList.add(soundObject);
                            listSort.add(12);
                            break;
                        case "village_night":
                            soundObject.setResourceBackgroundId(R.drawable.bg_village_night);
                            soundObject.setResourceIconId(R.drawable.circle_village_night);
                            mList.add(soundObject);
                            listSort.add(13);
                            break;
                    }
                }
            }
            catch (Exception exception){}
        }
        // With ranks [3, 1, 2], the first pass swaps 3 with 1 and then 3 with 2, giving [1, 2, 3],
        // and the sounds move the same way.
        bubbleSort(listSort,mList);
        return null;
    }

    // A function to implement bubble sort
    public void bubbleSort(ArrayList<Integer> numArray,ArrayList<SoundObject> mListSound)
    {
        // Each outer pass carries the largest remaining rank to the end, so pass i can stop its
        // inner loop at n - i.
        int n = numArray.size();
        Integer temp = 0;
        // Its initial value is overwritten before it is ever read.
        SoundObject tempObject = new SoundObject();
        for(int i=0; i < n; i++){
            for(int j=1; j < (n-i); j++){
                // Only a strictly larger rank triggers a swap, so equal ranks keep their relative
                // order.
                if(numArray.get(j-1) > numArray.get(j)){
                    //swap elements
                    temp = numArray.get(j-1);
                    numArray.set(j-1,numArray.get(j));
                    numArray.set(j,temp);
                    // The sound list is swapped at the same two indices as the ranks, which keeps
                    // every rank paired with its sound.
                    tempObject = mListSound.get(j-1);
                    mListSound.set(j-1,mListSound.get(j));
                    mListSound.set(j,tempObject);
                }

            }
        }

    }
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread, and the listener receives this task's own mList instance.
        mListener.loadSuccessfull(mList);
    }
}
