/*
 * Maps small integer indexes to drawable resource names in themed icon families, resolves those
 * names to resource ids at run time, and also supplies icon pixel sizes, a packed font-style int
 * and a connectivity check. Each family pairs a static name array with three lookups: one resolves
 * the name through Resources.getIdentifier, one returns the name itself, and one returns the array
 * length so callers can loop from 0 to the count. An index outside the array gives 0 or the name
 * "icon", and setIconOrDefault and setIconByName turn a 0 id or an unknown name into
 * R.drawable.icon. packFlags writes a font index, italic and bold into one int that isBold,
 * isItalic, extractFontIndex and getTypefaceForFlags read back.
 */
package wan.util.barmemo;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Declared abstract and holding only static members, so callers use it through the class name and
 * never need an instance. The name arrays are static and not final, so every lookup reads whatever
 * array the field holds at the moment of the call.
 */
public abstract class MemoIconCatalog {

    
   /**
    * Bounds-checks the index against minimalisticaIcons, then asks the app's Resources for a
    * drawable with exactly that name. It returns 0 both for an index outside 0 to length-1 and for
    * a name with no matching drawable, because getIdentifier reports a miss as 0; setIconOrDefault
    * treats that 0 as a request for the default icon. Indexes 0 and 1 hold ic_memo_trans and
    * ic_memo_main, which open every array in this class, so those two indexes resolve to the same
    * drawables in every family.
    */
   public static int getMinimalisticaDrawable(Context context, int index) {

        // Guards the array read: without it a negative or too-large index would throw
        // ArrayIndexOutOfBoundsException instead of returning 0.
        if (index < 0 || index >= minimalisticaIcons.length) {
            return 0;
        }

        // The lookup is by name at run time, so a misspelled entry in the array shows up only as a
        // 0 result here and not as a build error. The package name taken from the context selects
        // which package's resources are searched.
        int resourceId = context.getResources().getIdentifier(minimalisticaIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }

    /**
     * Returns the raw resource name for the index, the same string getMinimalisticaDrawable
     * resolves, so a caller can keep the name and later hand it to setIconByName. Example: index 2
     * gives "ic_memo_minimalistica_add".
     */
    public static String getMinimalisticaName(int index) {
        // The fallback is the non-null string "icon", so callers never receive null from this
        // method; setIconByName then resolves "icon" like any other name.
        if (index < 0 || index >= minimalisticaIcons.length) {
            return "icon";
        }
        return minimalisticaIcons[index];
    }

    /**
     * Upper bound for index loops over this family: the two methods above accept indexes 0 through
     * this value minus 1 and fall back to 0 or "icon" at this value and beyond.
     */
    public static int countMinimalistica() {
        return minimalisticaIcons.length;
    }    

    /**
     * Same resolution as getMinimalisticaDrawable but over minimalisticaRedIcons. From index 2 on,
     * that array lists the minimalistica names with red_ added after "minimalistica_", in the same
     * order, so one index picks the same picture in both colours: index 2 gives
     * ic_memo_minimalistica_add here and ic_memo_minimalistica_red_add in the red array.
     */
    public static int getMinimalisticaRedDrawable(Context context, int index) {

        if (index < 0 || index >= minimalisticaRedIcons.length) {
            return 0;
        }

        // A 0 from getIdentifier means no drawable of that name exists in this package; it is
        // passed back unchanged so callers can test for it.
        int resourceId = context.getResources().getIdentifier(minimalisticaRedIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }

    /**
     * Name for the index in the red family, or "icon" when the index is negative or at least
     * countMinimalisticaRed(). Example: index 0 gives "ic_memo_trans".
     */
    public static String getMinimalisticaRedName(int index) {
        if (index < 0 || index >= minimalisticaRedIcons.length) {
            return "icon";
        }
        return minimalisticaRedIcons[index];
    }

    /**
     * Length of minimalisticaRedIcons, the exclusive upper bound for the two red lookups above.
     */
    public static int countMinimalisticaRed() {
        return minimalisticaRedIcons.length;
    }    
    
   /**
    * Resolves an entry of animalsIcons to a drawable id. The array as declared has 15 entries, so
    * indexes 0 to 14 reach getIdentifier and index 15 returns 0 at once without touching
    * resources.
    */
   public static int getAnimalsDrawable(Context context, int index) {

        if (index < 0 || index >= animalsIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(animalsIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }

    /**
     * Example: index 2 gives "ic_memo_animals_batty" and index 14 gives "ic_memo_animals_tuqui";
     * -1 or 15 give "icon".
     */
    public static String getAnimalsName(int index) {
        if (index < 0 || index >= animalsIcons.length) {
            return "icon";
        }
        return animalsIcons[index];
    }

    /**
     * Returns 15 for the array as declared; adding or removing names changes this value and shifts
     * nothing else, since every lookup reads the live length.
     */
    public static int countAnimals() {
        return animalsIcons.length;
    }        
    
   /**
    * Resolves an entry of basicIcons, returning 0 for an index outside the array or a name with no
    * drawable. Index 2 is ic_memo_basic_address_book, the first entry after the two shared leading
    * names.
    */
   public static int getBasicDrawable(Context context, int index) {

        if (index < 0 || index >= basicIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(basicIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
    
    /**
     * Name lookup over basicIcons with the same bounds rule as getBasicDrawable, so the pair
     * always agrees on which indexes are valid.
     */
    public static String getBasicName(int index) {
        if (index < 0 || index >= basicIcons.length) {
            return "icon";
        }
        return basicIcons[index];
    }

    /**
     * Exclusive upper bound for basic-family indexes; the last valid index holds
     * "ic_memo_basic_warning".
     */
    public static int countBasic() {
        return basicIcons.length;
    }    

    /**
     * Resolves an entry of coquetteIcons to a drawable id, or 0 when the index is out of range or
     * the name has no drawable. Index 2 is ic_memo_coquette_airplane.
     */
    public static int getCoquetteDrawable(Context context, int index) {

        if (index < 0 || index >= coquetteIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(coquetteIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
    
    /**
     * Example: index 2 gives "ic_memo_coquette_airplane" and the last index gives
     * "ic_memo_coquette_zip_file"; any other out-of-range value gives "icon".
     */
    public static String getCoquetteName(int index) {
        if (index < 0 || index >= coquetteIcons.length) {
            return "icon";
        }
        return coquetteIcons[index];
    }

    /**
     * Length of coquetteIcons, used as the loop limit for both coquette lookups above.
     */
    public static int countCoquette() {
        return coquetteIcons.length;
    }    

    
    /**
     * Resolves an entry of colorfulStickersIcons the same way as the other families: range check
     * first, then a drawable lookup by name in this package, with 0 for either kind of miss.
     */
    public static int getColorfulStickersDrawable(Context context, int index) {

        if (index < 0 || index >= colorfulStickersIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(colorfulStickersIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
    
    /**
     * Name for the index in the colorful stickers family. Example: index 2 gives
     * "ic_memo_colorful_stickers_accept"; the returned string can be stored and later passed to
     * setIconByName.
     */
    public static String getColorfulStickersName(int index) {
        if (index < 0 || index >= colorfulStickersIcons.length) {
            return "icon";
        }
        return colorfulStickersIcons[index];
    }

    /**
     * Exclusive upper bound for colorful stickers indexes; the last valid index holds
     * "ic_memo_colorful_stickers_zoom_out".
     */
    public static int countColorfulStickers() {
        return colorfulStickersIcons.length;
    }    
    
    /**
     * Resolves an entry of travelIcons. That single array holds names with two prefixes, travel1_
     * entries first and then travel2_ entries, so one index range covers both groups: index 2 is
     * ic_memo_travel1_airplane and the entry after ic_memo_travel1_vintage_suitcase is
     * ic_memo_travel2_airconditioner.
     */
    public static int getTravelDrawable(Context context, int index) {

        if (index < 0 || index >= travelIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(travelIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }

    /**
     * Returns the travel name for the index, or "icon" when it is negative or at least
     * countTravel(). The travel1 and travel2 names share this one index space.
     */
    public static String getTravelName(int index) {
        if (index < 0 || index >= travelIcons.length) {
            return "icon";
        }
        return travelIcons[index];
    }

    /**
     * Counts all travel1 and travel2 entries together, plus the two shared leading names.
     */
    public static int countTravel() {
        return travelIcons.length;
    }    
    
    /**
     * Resolves an entry of blueVelvetIcons to a drawable id, 0 for an index outside the array or a
     * name the package lacks. Index 2 is ic_memo_blue_velvet_about.
     */
    public static int getBlueVelvetDrawable(Context context, int index) {

        if (index < 0 || index >= blueVelvetIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(blueVelvetIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
 
    /**
     * Name lookup for the blue velvet family with the same bounds rule as getBlueVelvetDrawable;
     * the last valid index gives "ic_memo_blue_velvet_zoom_out".
     */
    public static String getBlueVelvetName(int index) {
        if (index < 0 || index >= blueVelvetIcons.length) {
            return "icon";
        }
        return blueVelvetIcons[index];
    }

    /**
     * Length of blueVelvetIcons, the exclusive upper bound for both blue velvet lookups.
     */
    public static int countBlueVelvet() {
        return blueVelvetIcons.length;
    }    
    
  /**
   * Resolves an entry of medicalIcons. The array as declared has 30 entries, so indexes 0 to 29
   * reach getIdentifier and 30 or more return 0.
   */
  public static int getMedicalDrawable(Context context, int index) {

        if (index < 0 || index >= medicalIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(medicalIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Example: index 2 gives "ic_memo_medical_ambulance" and index 29 gives
     * "ic_memo_medical_surgery"; index 30 gives "icon".
     */
    public static String getMedicalName(int index) {
        if (index < 0 || index >= medicalIcons.length) {
            return "icon";
        }
        return medicalIcons[index];
    }

    /**
     * Returns 30 for the array as declared.
     */
    public static int countMedical() {
        return medicalIcons.length;
    } 

  /**
   * Resolves an entry of fruitsIcons, which has 12 entries as declared; index 11
   * (ic_memo_fruits_watermelon) is the last one that reaches getIdentifier. This family is
   * separate from fruitSaladIcons, whose names use a different prefix.
   */
  public static int getFruitsDrawable(Context context, int index) {

        if (index < 0 || index >= fruitsIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(fruitsIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Example: index 2 gives "ic_memo_fruits_apple" and index 11 gives
     * "ic_memo_fruits_watermelon"; 12 gives "icon".
     */
    public static String getFruitsName(int index) {
        if (index < 0 || index >= fruitsIcons.length) {
            return "icon";
        }
        return fruitsIcons[index];
    }

    /**
     * Returns 12 for the array as declared.
     */
    public static int countFruits() {
        return fruitsIcons.length;
    }  
    
  /**
   * Resolves an entry of christmasIcons, 23 entries as declared. Not every name here carries a
   * christmas prefix: index 2 is ic_memo_calendar and later entries such as ic_memo_holly and
   * ic_memo_snowflake use bare names, so getIdentifier looks them up exactly as written.
   */
  public static int getChristmasDrawable(Context context, int index) {

        if (index < 0 || index >= christmasIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(christmasIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Example: index 3 gives "ic_memo_christmas_candy_cane" and index 22 gives "ic_memo_snowman2";
     * index 23 gives "icon".
     */
    public static String getChristmasName(int index) {
        if (index < 0 || index >= christmasIcons.length) {
            return "icon";
        }
        return christmasIcons[index];
    }

    /**
     * Returns 23 for the array as declared.
     */
    public static int countChristmas() {
        return christmasIcons.length;
    }  
    
  /**
   * Resolves an entry of controlsIcons to a drawable id, 0 on an out-of-range index or a missing
   * drawable. Index 2 is ic_memo_controls_anchors.
   */
  public static int getControlsDrawable(Context context, int index) {

        if (index < 0 || index >= controlsIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(controlsIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Name lookup for the controls family; the last valid index gives "ic_memo_controls_wifi" and
     * anything past it gives "icon".
     */
    public static String getControlsName(int index) {
        if (index < 0 || index >= controlsIcons.length) {
            return "icon";
        }
        return controlsIcons[index];
    }

    /**
     * Length of controlsIcons, the exclusive upper bound for both controls lookups.
     */
    public static int countControls() {
        return controlsIcons.length;
    }     
  
    /**
     * Resolves an entry of beautyIcons. This is a different array from beautyAndCosmeticsIcons, so
     * the same index generally picks different pictures in the two families: index 2 is
     * ic_memo_beauty_bathtub here but ic_memo_beauty_and_cosmetics_brush there.
     */
    public static int getBeautyDrawable(Context context, int index) {

        if (index < 0 || index >= beautyIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(beautyIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Example: index 2 gives "ic_memo_beauty_bathtub" and the last valid index gives
     * "ic_memo_beauty_towel".
     */
    public static String getBeautyName(int index) {
        if (index < 0 || index >= beautyIcons.length) {
            return "icon";
        }
        return beautyIcons[index];
    }

    /**
     * Length of beautyIcons, the exclusive upper bound for the two beauty lookups.
     */
    public static int countBeauty() {
        return beautyIcons.length;
    }     
    
  /**
   * Resolves an entry of beautyAndCosmeticsIcons to a drawable id, returning 0 for an index
   * outside the array or a name with no drawable.
   */
  public static int getBeautyAndCosmeticsDrawable(Context context, int index) {

        if (index < 0 || index >= beautyAndCosmeticsIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(beautyAndCosmeticsIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Example: index 2 gives "ic_memo_beauty_and_cosmetics_brush" and the last valid index gives
     * "ic_memo_beauty_and_cosmetics_wet_wipes"; out of range gives "icon".
     */
    public static String getBeautyAndCosmeticsName(int index) {
        if (index < 0 || index >= beautyAndCosmeticsIcons.length) {
            return "icon";
        }
        return beautyAndCosmeticsIcons[index];
    }

    /**
     * Length of beautyAndCosmeticsIcons, the loop limit for both lookups of this family.
     */
    public static int countBeautyAndCosmetics() {
        return beautyAndCosmeticsIcons.length;
    }     
    
  /**
   * Resolves an entry of yummyCakeIcons, 22 entries as declared. Because two shared names come
   * first, index n from 2 on holds cake number n-1: index 2 is ic_memo_yummy_cake_1 and index 21
   * is ic_memo_yummy_cake_20.
   */
  public static int getYummyCakeDrawable(Context context, int index) {

        if (index < 0 || index >= yummyCakeIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(yummyCakeIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Returns the cake name for the index with the same offset of one: index 5 gives
     * "ic_memo_yummy_cake_4"; index 22 gives "icon".
     */
    public static String getYummyCakeName(int index) {
        if (index < 0 || index >= yummyCakeIcons.length) {
            return "icon";
        }
        return yummyCakeIcons[index];
    }

    /**
     * Returns 22 for the array as declared, the 20 cake entries plus the two shared leading names.
     */
    public static int countYummyCake() {
        return yummyCakeIcons.length;
    }         
    
  /**
   * Resolves an entry of cosmeticIcons, 14 entries as declared, so index 13
   * (ic_memo_cosmetic_tube) is the last one looked up and 14 returns 0.
   */
  public static int getCosmeticDrawable(Context context, int index) {

        if (index < 0 || index >= cosmeticIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(cosmeticIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Example: index 2 gives "ic_memo_cosmetic_black_pencil" and index 13 gives
     * "ic_memo_cosmetic_tube".
     */
    public static String getCosmeticName(int index) {
        if (index < 0 || index >= cosmeticIcons.length) {
            return "icon";
        }
        return cosmeticIcons[index];
    }

    /**
     * Returns 14 for the array as declared.
     */
    public static int countCosmetic() {
        return cosmeticIcons.length;
    }     
    
  /**
   * Resolves an entry of charactersAndNumbersIcons, the array this family's methods read despite
   * their shorter name. It holds 38 entries as declared: digits 0 to 9 at indexes 2 to 11, then
   * letters a to z at indexes 12 to 37.
   */
  public static int getCharactersDrawable(Context context, int index) {

        if (index < 0 || index >= charactersAndNumbersIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(charactersAndNumbersIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Worked example of the layout: index 2 gives "ic_memo_characters_and_numbers_0", index 11
     * gives "..._9", index 12 gives "..._a" and index 37 gives "..._z"; index 38 gives "icon".
     */
    public static String getCharactersName(int index) {
        if (index < 0 || index >= charactersAndNumbersIcons.length) {
            return "icon";
        }
        return charactersAndNumbersIcons[index];
    }

    /**
     * Returns 38 for the array as declared, the length of charactersAndNumbersIcons.
     */
    public static int countCharacters() {
        return charactersAndNumbersIcons.length;
    }    
    
  /**
   * Resolves an entry of womenBagIcons, 27 entries as declared. Index n from 2 on holds bag number
   * n-1 written with two digits: index 2 is ic_memo_women_bag_icons_01 and index 26 is
   * ic_memo_women_bag_icons_25.
   */
  public static int getWomenBagDrawable(Context context, int index) {

        if (index < 0 || index >= womenBagIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(womenBagIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Example: index 10 gives "ic_memo_women_bag_icons_09"; index 27 gives "icon".
     */
    public static String getWomenBagName(int index) {
        if (index < 0 || index >= womenBagIcons.length) {
            return "icon";
        }
        return womenBagIcons[index];
    }

    /**
     * Returns 27 for the array as declared.
     */
    public static int countWomenBag() {
        return womenBagIcons.length;
    }     
    
  /**
   * Resolves an entry of numbersIcons, 31 entries as declared. The numeric names are not one per
   * index: indexes 2 to 10 hold 001 to 009, indexes 11 to 20 hold 010 to 100 in steps of ten, and
   * indexes 21 to 30 hold rome_01 to rome_10.
   */
  public static int getNumbersDrawable(Context context, int index) {

        if (index < 0 || index >= numbersIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(numbersIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Worked example: index 11 gives "ic_memo_numbers_010", index 12 gives "ic_memo_numbers_020",
     * index 20 gives "ic_memo_numbers_100" and index 21 gives "ic_memo_numbers_rome_01".
     */
    public static String getNumbersName(int index) {
        if (index < 0 || index >= numbersIcons.length) {
            return "icon";
        }
        return numbersIcons[index];
    }

    /**
     * Returns 31 for the array as declared.
     */
    public static int countNumbers() {
        return numbersIcons.length;
    }     
    
  /**
   * Resolves an entry of foods3dIcons, 16 entries as declared. The names begin
   * "ic_memo_3d_foods_", so index 2 looks up ic_memo_3d_foods_brandy; index 16 returns 0.
   */
  public static int getFoods3dDrawable(Context context, int index) {

        if (index < 0 || index >= foods3dIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(foods3dIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Example: index 2 gives "ic_memo_3d_foods_brandy" and index 15 gives
     * "ic_memo_3d_foods_pretzel".
     */
    public static String getFoods3dName(int index) {
        if (index < 0 || index >= foods3dIcons.length) {
            return "icon";
        }
        return foods3dIcons[index];
    }

    /**
     * Returns 16 for the array as declared.
     */
    public static int countFoods3d() {
        return foods3dIcons.length;
    }         
    
  /**
   * Resolves an entry of fruitSaladIcons, 15 entries as declared, with names prefixed
   * "ic_memo_fruitsalad_"; index 14 (ic_memo_fruitsalad_yellow_watermelon) is the last one looked
   * up.
   */
  public static int getFruitSaladDrawable(Context context, int index) {

        if (index < 0 || index >= fruitSaladIcons.length) {
            return 0;
        }

        int resourceId = context.getResources().getIdentifier(fruitSaladIcons[index], "drawable", context.getPackageName());
        return resourceId;
    }
  
    /**
     * Example: index 2 gives "ic_memo_fruitsalad_apple" and index 14 gives
     * "ic_memo_fruitsalad_yellow_watermelon"; 15 gives "icon".
     */
    public static String getFruitSaladName(int index) {
        if (index < 0 || index >= fruitSaladIcons.length) {
            return "icon";
        }
        return fruitSaladIcons[index];
    }

    /**
     * Returns 15 for the array as declared.
     */
    public static int countFruitSalad() {
        return fruitSaladIcons.length;
    }
    
    
    /**
     * Picks a pixel size from the screen's density bucket. Each listed case equals densityDpi * 48
     * / 160: low 120 dpi gives 36, medium 160 gives 48, high 240 gives 72, extra-high 320 gives
     * 96, 480 gives 144 and 640 gives 192.
     */
    public static int getDensityIconSize(Context context) {
        // A density that matches no case, such as 213 or 420 dpi, keeps this value, which is the
        // same size the high-density case sets.
        int result = 72; // default
        
        // Reads the exact dpi of the bucket the system reports, so the switch matches only on
        // equal values and never rounds to the nearest case.
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        
        // No default branch is written; the initial 72 serves as one.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                result = 48;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                result = 72;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                result = 96;
                break;
            case DisplayMetrics.DENSITY_LOW:
                result = 36;
                break;    
            case DisplayMetrics.DENSITY_XXHIGH:
                result = 144;
                break;    
            // The 640 dpi case is written as a literal; it equals DisplayMetrics.DENSITY_XXXHIGH,
            // and 640 * 48 / 160 gives 192.
            case 640:
                result = 192;
                break;    
        }
        return result;
    }
    
    
    /**
     * Maps a size level to a size that grows by 25 per step: 1 gives 40, 2 gives 65, 3 gives 90, 4
     * gives 115 and 5 gives 140.
     */
    public static int getIconSizeForLevel(int level) {
        // Any level other than 1 to 5, including 0 or a negative number, keeps 90, the same size
        // as level 3.
        int result = 90;
        switch (level) {
            case 1:
                result = 40;
                break; 
            case 2:
                result = 65;
                break;
            case 3:
                result = 90;
                break;  
            case 4:
                result = 115;
                break;  
            case 5:
                result = 140;
                break;  
        }
        return result;
    }
    
    /**
     * Sets an image from a stored resource name such as one returned by the get*Name methods. A
     * null name returns without touching the view, so it keeps whatever image it already showed.
     */
    public static void setIconByName(Context context, ImageView iv, String name) {
        if (name != null) {
            // Resolves the name at run time in this package's drawables; the name "icon" returned
            // for an out-of-range index is resolved the same way.
            int res = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            // getIdentifier returns 0 for an unknown name; setting that id on the view would fail,
            // so the branch below substitutes the default icon.
            if (res != 0) {
                iv.setImageResource(res);
            } else {
                iv.setImageResource(R.drawable.icon);
            }
        }
    }

    /**
     * Companion to the get*Drawable methods: their 0 result for a bad index or missing drawable
     * becomes R.drawable.icon here, and any non-zero id is set on the view as is.
     */
    public static void setIconOrDefault(Context context, ImageView iv, int iconResId) {
        // 0 is never a valid resource id, which is why it serves as the "nothing found" signal
        // throughout this class.
        if (iconResId != 0) {
            iv.setImageResource(iconResId);
        } else {
            iv.setImageResource(R.drawable.icon);
        }
    }    

    /**
     * True only when the low nibble is exactly 1, which packFlags sets for bold. A nibble holding
     * any other value, for example 3, gives false.
     */
    public static boolean isBold(int flags) {
        // The mask keeps bits 0 to 3 only, so the italic bits and font index bits never affect
        // this test; 0x211 gives true and 0x210 gives false.
        return (flags & 0x0f) == 1;
    }
    
    /**
     * True only when bits 4-7 equal exactly 1, which packFlags sets for italic. The shift happens
     * after the mask, so bits above 7 cannot affect the result.
     */
    public static boolean isItalic(int flags) {
        // Example: 0x210 & 0x0f0 is 0x10, shifted right by 4 gives 1, so italic is true; 0x201
        // gives 0 and false.
        return (flags & 0x0f0) >> 4 == 1;
    }
    
    /**
     * Reads bits 8 to 11 only, so the result is always 0 to 15. Example: 0x210 gives 2, which
     * getTypefaceForFlags maps to Typeface.SERIF.
     */
    public static int extractFontIndex(int flags) {
        return (flags & 0xf00) >> 8;
    }
    
    /**
     * Names for the controls family, read by getControlsDrawable, getControlsName and
     * countControls. Like every array here it begins with ic_memo_trans and ic_memo_main, so real
     * controls entries start at index 2. Inserting a name shifts the index of every later entry,
     * which changes what any stored index resolves to.
     */
    static String[] controlsIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_controls_anchors",
            "ic_memo_controls_arrows",
            "ic_memo_controls_arrows_1",
            "ic_memo_controls_arrows_2",
            "ic_memo_controls_arrows_3",
            "ic_memo_controls_battery",
            "ic_memo_controls_battery_1",
            "ic_memo_controls_battery_2",
            "ic_memo_controls_battery_3",
            "ic_memo_controls_bluetooth",
            "ic_memo_controls_cancel",
            "ic_memo_controls_center_alignment",
            "ic_memo_controls_checked",
            "ic_memo_controls_close",
            "ic_memo_controls_cloud_computing",
            "ic_memo_controls_cloud_computing_1",
            "ic_memo_controls_cloud_computing_2",
            "ic_memo_controls_cloud_computing_3",
            "ic_memo_controls_cloud_computing_4",
            "ic_memo_controls_division",
            "ic_memo_controls_download",
            "ic_memo_controls_download_1",
            "ic_memo_controls_download_2",
            "ic_memo_controls_eject",
            "ic_memo_controls_empty_battery",
            "ic_memo_controls_equal",
            "ic_memo_controls_exclamation_mark",
            "ic_memo_controls_expand",
            "ic_memo_controls_fast_forward",
            "ic_memo_controls_grid",
            "ic_memo_controls_grid_1",
            "ic_memo_controls_justify",
            "ic_memo_controls_left_alignment",
            "ic_memo_controls_list",
            "ic_memo_controls_marquee",
            "ic_memo_controls_minimize",
            "ic_memo_controls_minus",
            "ic_memo_controls_move",
            "ic_memo_controls_muted",
            "ic_memo_controls_narrow",
            "ic_memo_controls_next",
            "ic_memo_controls_next_1",
            "ic_memo_controls_number_000",
            "ic_memo_controls_number_001",
            "ic_memo_controls_number_002",
            "ic_memo_controls_number_003",
            "ic_memo_controls_number_004",
            "ic_memo_controls_number_005",
            "ic_memo_controls_number_006",
            "ic_memo_controls_number_007",
            "ic_memo_controls_number_008",
            "ic_memo_controls_number_009",
            "ic_memo_controls_pause",
            "ic_memo_controls_play",
            "ic_memo_controls_plus",
            "ic_memo_controls_power_button",
            "ic_memo_controls_previous",
            "ic_memo_controls_previous_1",
            "ic_memo_controls_record",
            "ic_memo_controls_refresh",
            "ic_memo_controls_refresh_1",
            "ic_memo_controls_repeat",
            "ic_memo_controls_resize",
            "ic_memo_controls_resize_1",
            "ic_memo_controls_rewind",
            "ic_memo_controls_right_alignment",
            "ic_memo_controls_shuffle",
            "ic_memo_controls_sitemap",
            "ic_memo_controls_sitemap_1",
            "ic_memo_controls_sitemap_2",
            "ic_memo_controls_stop",
            "ic_memo_controls_up_arrow",
            "ic_memo_controls_up_arrow_1",
            "ic_memo_controls_up_arrow_2",
            "ic_memo_controls_volume",
            "ic_memo_controls_volume_1",
            "ic_memo_controls_volume_2",
            "ic_memo_controls_volume_3",
            "ic_memo_controls_volume_4",
            "ic_memo_controls_wifi"
    };
    
    /**
     * Names for the beauty and cosmetics family, with entries from index 2 prefixed
     * "ic_memo_beauty_and_cosmetics_". Stored indexes point into this order, so new names are
     * safest appended at the end.
     */
    static String[] beautyAndCosmeticsIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_beauty_and_cosmetics_brush",
            "ic_memo_beauty_and_cosmetics_comb",
            "ic_memo_beauty_and_cosmetics_comb_1",
            "ic_memo_beauty_and_cosmetics_comb_2",
            "ic_memo_beauty_and_cosmetics_cosmetic_bag",
            "ic_memo_beauty_and_cosmetics_cream",
            "ic_memo_beauty_and_cosmetics_cream_1",
            "ic_memo_beauty_and_cosmetics_deodorant",
            "ic_memo_beauty_and_cosmetics_electric_shaver",
            "ic_memo_beauty_and_cosmetics_eye_pencil",
            "ic_memo_beauty_and_cosmetics_eye_shadow",
            "ic_memo_beauty_and_cosmetics_eye_shadow_1",
            "ic_memo_beauty_and_cosmetics_hair",
            "ic_memo_beauty_and_cosmetics_hair_brush",
            "ic_memo_beauty_and_cosmetics_hair_clamp",
            "ic_memo_beauty_and_cosmetics_hair_clipper",
            "ic_memo_beauty_and_cosmetics_hair_dryer",
            "ic_memo_beauty_and_cosmetics_hair_dye",
            "ic_memo_beauty_and_cosmetics_hair_iron",
            "ic_memo_beauty_and_cosmetics_hair_roller",
            "ic_memo_beauty_and_cosmetics_hat",
            "ic_memo_beauty_and_cosmetics_lipstick",
            "ic_memo_beauty_and_cosmetics_mirror",
            "ic_memo_beauty_and_cosmetics_mirror_1",
            "ic_memo_beauty_and_cosmetics_nail_file",
            "ic_memo_beauty_and_cosmetics_perfume",
            "ic_memo_beauty_and_cosmetics_perfume_bottle",
            "ic_memo_beauty_and_cosmetics_perfume_bottle_1",
            "ic_memo_beauty_and_cosmetics_razor",
            "ic_memo_beauty_and_cosmetics_razor_1",
            "ic_memo_beauty_and_cosmetics_relax",
            "ic_memo_beauty_and_cosmetics_scales",
            "ic_memo_beauty_and_cosmetics_scissors",
            "ic_memo_beauty_and_cosmetics_scissors_1",
            "ic_memo_beauty_and_cosmetics_shadow",
            "ic_memo_beauty_and_cosmetics_tissues",
            "ic_memo_beauty_and_cosmetics_toothbrush",
            "ic_memo_beauty_and_cosmetics_toothbrush_1",
            "ic_memo_beauty_and_cosmetics_tweezers",
            "ic_memo_beauty_and_cosmetics_wet_wipes"
    };
    
    /**
     * Names for the beauty family, a separate list from beautyAndCosmeticsIcons; entries from
     * index 2 are prefixed "ic_memo_beauty_" and include the spelling "fragance", which
     * getIdentifier looks up exactly as written.
     */
    static String[] beautyIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_beauty_bathtub",
            "ic_memo_beauty_brassiere",
            "ic_memo_beauty_brush",
            "ic_memo_beauty_cat_eye_glasses",
            "ic_memo_beauty_comb",
            "ic_memo_beauty_cream",
            "ic_memo_beauty_cream_1",
            "ic_memo_beauty_diamond_ring",
            "ic_memo_beauty_dress",
            "ic_memo_beauty_eyelashes_curler",
            "ic_memo_beauty_eye_shadow",
            "ic_memo_beauty_face_mask",
            "ic_memo_beauty_flip_flops",
            "ic_memo_beauty_fragance",
            "ic_memo_beauty_hair_dryer",
            "ic_memo_beauty_hand_bag",
            "ic_memo_beauty_hand_mirror",
            "ic_memo_beauty_head_towel",
            "ic_memo_beauty_high_heels",
            "ic_memo_beauty_lips",
            "ic_memo_beauty_lipstick",
            "ic_memo_beauty_lotus",
            "ic_memo_beauty_makeup",
            "ic_memo_beauty_mascara",
            "ic_memo_beauty_mirror",
            "ic_memo_beauty_nail_clippers",
            "ic_memo_beauty_nail_file",
            "ic_memo_beauty_nail_polish",
            "ic_memo_beauty_nail_polish_1",
            "ic_memo_beauty_nail_scissors",
            "ic_memo_beauty_necklace",
            "ic_memo_beauty_pamela",
            "ic_memo_beauty_panties",
            "ic_memo_beauty_purse",
            "ic_memo_beauty_razor",
            "ic_memo_beauty_scale",
            "ic_memo_beauty_spray_bottle",
            "ic_memo_beauty_tank_top",
            "ic_memo_beauty_tissues",
            "ic_memo_beauty_towel"
    };
    
    /**
     * Names for the yummy cake family; after the two shared names the cakes run 1 to 20 in order,
     * so cake k sits at index k+1.
     */
    static String[] yummyCakeIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_yummy_cake_1",
            "ic_memo_yummy_cake_2",
            "ic_memo_yummy_cake_3",
            "ic_memo_yummy_cake_4",
            "ic_memo_yummy_cake_5",
            "ic_memo_yummy_cake_6",
            "ic_memo_yummy_cake_7",
            "ic_memo_yummy_cake_8",
            "ic_memo_yummy_cake_9",
            "ic_memo_yummy_cake_10",
            "ic_memo_yummy_cake_11",
            "ic_memo_yummy_cake_12",
            "ic_memo_yummy_cake_13",
            "ic_memo_yummy_cake_14",
            "ic_memo_yummy_cake_15",
            "ic_memo_yummy_cake_16",
            "ic_memo_yummy_cake_17",
            "ic_memo_yummy_cake_18",
            "ic_memo_yummy_cake_19",
            "ic_memo_yummy_cake_20"
    };
            
    /**
     * Names for the cosmetic family, 14 entries; index 13 is the last.
     */
    static String[] cosmeticIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_cosmetic_black_pencil",
            "ic_memo_cosmetic_blob",
            "ic_memo_cosmetic_brush",
            "ic_memo_cosmetic_cream",
            "ic_memo_cosmetic_eye",
            "ic_memo_cosmetic_lips",
            "ic_memo_cosmetic_lipstick",
            "ic_memo_cosmetic_mascara",
            "ic_memo_cosmetic_mirror",
            "ic_memo_cosmetic_nail_polish",
            "ic_memo_cosmetic_pink_pencil",
            "ic_memo_cosmetic_tube"
    };        
            
    /**
     * Names for the fruit salad family, 15 entries, prefixed "ic_memo_fruitsalad_" from index 2.
     */
    static String[] fruitSaladIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_fruitsalad_apple",
            "ic_memo_fruitsalad_banana",
            "ic_memo_fruitsalad_cherry",
            "ic_memo_fruitsalad_coconut",
            "ic_memo_fruitsalad_grapefruit",
            "ic_memo_fruitsalad_kiwi",
            "ic_memo_fruitsalad_lemon",
            "ic_memo_fruitsalad_lime",           
            "ic_memo_fruitsalad_maracuja",        
            "ic_memo_fruitsalad_starfruit",       
            "ic_memo_fruitsalad_strawberry",     
            "ic_memo_fruitsalad_watermelon",   
            "ic_memo_fruitsalad_yellow_watermelon"
    };        
    
    /**
     * Names for the 3d foods family, 16 entries, prefixed "ic_memo_3d_foods_" from index 2.
     */
    static String[] foods3dIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_3d_foods_brandy",
            "ic_memo_3d_foods_breakfast",
            "ic_memo_3d_foods_cake",
            "ic_memo_3d_foods_cherry",
            "ic_memo_3d_foods_cone",
            "ic_memo_3d_foods_cucumber",
            "ic_memo_3d_foods_fish",
            "ic_memo_3d_foods_french_fries",           
            "ic_memo_3d_foods_herb",        
            "ic_memo_3d_foods_maple",       
            "ic_memo_3d_foods_nut",     
            "ic_memo_3d_foods_olive",
            "ic_memo_3d_foods_pasta",
            "ic_memo_3d_foods_pretzel"
    };        
    
    /**
     * Names for the numbers family, 31 entries in three runs: 001 to 009, tens from 010 to 100,
     * and rome_01 to rome_10.
     */
    static String[] numbersIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_numbers_001",
            "ic_memo_numbers_002",
            "ic_memo_numbers_003",
            "ic_memo_numbers_004",
            "ic_memo_numbers_005",
            "ic_memo_numbers_006",
            "ic_memo_numbers_007",
            "ic_memo_numbers_008",           
            "ic_memo_numbers_009",        
            "ic_memo_numbers_010",       
            "ic_memo_numbers_020",     
            "ic_memo_numbers_030",
            "ic_memo_numbers_040",
            "ic_memo_numbers_050",
            "ic_memo_numbers_060",
            "ic_memo_numbers_070",
            "ic_memo_numbers_080",
            "ic_memo_numbers_090",           
            "ic_memo_numbers_100",        
            "ic_memo_numbers_rome_01",       
            "ic_memo_numbers_rome_02",     
            "ic_memo_numbers_rome_03",
            "ic_memo_numbers_rome_04",
            "ic_memo_numbers_rome_05",
            "ic_memo_numbers_rome_06",
            "ic_memo_numbers_rome_07",
            "ic_memo_numbers_rome_08",
            "ic_memo_numbers_rome_09",
            "ic_memo_numbers_rome_10"
            
    };        
    
    /**
     * Names for the basic family, read by getBasicDrawable, getBasicName and countBasic; entries
     * from index 2 are prefixed "ic_memo_basic_".
     */
    static String[] basicIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_basic_address_book",
            "ic_memo_basic_bag_heart",
            "ic_memo_basic_bag_shopping",
            "ic_memo_basic_bookmark",
            "ic_memo_basic_box",
            "ic_memo_basic_briefcase",
            "ic_memo_basic_bubble",
            "ic_memo_basic_bug",
            "ic_memo_basic_calendar",
            "ic_memo_basic_clipboard",
            "ic_memo_basic_clock",
            "ic_memo_basic_credit_card",
            "ic_memo_basic_cup",
            "ic_memo_basic_diagram",
            "ic_memo_basic_document",
            "ic_memo_basic_document_pencil",
            "ic_memo_basic_flag",
            "ic_memo_basic_folder",
            "ic_memo_basic_gear",
            "ic_memo_basic_globe",
            "ic_memo_basic_heart",
            "ic_memo_basic_help",
            "ic_memo_basic_home",
            "ic_memo_basic_id_card",
            "ic_memo_basic_key",
            "ic_memo_basic_label",
            "ic_memo_basic_letter",
            "ic_memo_basic_licence",
            "ic_memo_basic_megaphone",
            "ic_memo_basic_money",
            "ic_memo_basic_monitor",
            "ic_memo_basic_music",
            "ic_memo_basic_network",
            "ic_memo_basic_pencil",
            "ic_memo_basic_phone",
            "ic_memo_basic_photo",
            "ic_memo_basic_piggybank",
            "ic_memo_basic_present",
            "ic_memo_basic_print",
            "ic_memo_basic_save",
            "ic_memo_basic_search",
            "ic_memo_basic_settings",
            "ic_memo_basic_shield",
            "ic_memo_basic_shopping_basket",
            "ic_memo_basic_star",
            "ic_memo_basic_statistics",
            "ic_memo_basic_stop",
            "ic_memo_basic_trash",
            "ic_memo_basic_user",
            "ic_memo_basic_user_anonymous",
            "ic_memo_basic_user_business_female",
            "ic_memo_basic_user_business_male",
            "ic_memo_basic_user_female",
            "ic_memo_basic_user_male",
            "ic_memo_basic_video",
            "ic_memo_basic_wallet",
            "ic_memo_basic_wand",
            "ic_memo_basic_warning"
            
    };        
    
    /**
     * Names for the coquette family, the longest prefix group besides the stickers and
     * minimalistica lists; entries from index 2 are prefixed "ic_memo_coquette_".
     */
    static String[] coquetteIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_coquette_airplane",
            "ic_memo_coquette_apple",
            "ic_memo_coquette_artwork",
            "ic_memo_coquette_attachment",
            "ic_memo_coquette_barcode",
            "ic_memo_coquette_baseball",
            "ic_memo_coquette_basketball",
            "ic_memo_coquette_bird",
            "ic_memo_coquette_bluetooth",
            "ic_memo_coquette_book",
            "ic_memo_coquette_bowling",
            "ic_memo_coquette_calculator",
            "ic_memo_coquette_calendar",
            "ic_memo_coquette_card",
            "ic_memo_coquette_cd",
            "ic_memo_coquette_chalk_board",
            "ic_memo_coquette_chart",
            "ic_memo_coquette_chart_pie",
            "ic_memo_coquette_chess",
            "ic_memo_coquette_clipboard",
            "ic_memo_coquette_clock",
            "ic_memo_coquette_cloud_comment",
            "ic_memo_coquette_coffee_cup",
            "ic_memo_coquette_comment",
            "ic_memo_coquette_comments",
            "ic_memo_coquette_computer",
            "ic_memo_coquette_credit_cart",
            "ic_memo_coquette_cut",
            "ic_memo_coquette_database",
            "ic_memo_coquette_download",
            "ic_memo_coquette_dvd",
            "ic_memo_coquette_edit",
            "ic_memo_coquette_edit_page",
            "ic_memo_coquette_email",
            "ic_memo_coquette_energy_blue",
            "ic_memo_coquette_energy_green",
            "ic_memo_coquette_equalizer",
            "ic_memo_coquette_favorite_place",
            "ic_memo_coquette_film",
            "ic_memo_coquette_filter",
            "ic_memo_coquette_firewall",
            "ic_memo_coquette_flag_green",
            "ic_memo_coquette_flag_red",
            "ic_memo_coquette_flag_white",
            "ic_memo_coquette_folder_full",
            "ic_memo_coquette_football",
            "ic_memo_coquette_full_page",
            "ic_memo_coquette_games",
            "ic_memo_coquette_globe",
            "ic_memo_coquette_golf_ball",
            "ic_memo_coquette_heart_purple",
            "ic_memo_coquette_heart_red",
            "ic_memo_coquette_help",
            "ic_memo_coquette_home",
            "ic_memo_coquette_hotel_bed",
            "ic_memo_coquette_id_card",
            "ic_memo_coquette_image",
            "ic_memo_coquette_info",
            "ic_memo_coquette_key",
            "ic_memo_coquette_laptop",
            "ic_memo_coquette_laptops",
            "ic_memo_coquette_laptop_terminal",
            "ic_memo_coquette_light_bulb",
            "ic_memo_coquette_link",
            "ic_memo_coquette_lock",
            "ic_memo_coquette_magnet",
            "ic_memo_coquette_mail_white",
            "ic_memo_coquette_mail_yellow",
            "ic_memo_coquette_map",
            "ic_memo_coquette_megaphone",
            "ic_memo_coquette_mobile_phone",
            "ic_memo_coquette_money_coins",
            "ic_memo_coquette_money_coin_dollar",
            "ic_memo_coquette_money_coin_euro",
            "ic_memo_coquette_money_coin_pound",
            "ic_memo_coquette_money_coin_yen",
            "ic_memo_coquette_mouse",
            "ic_memo_coquette_music",
            "ic_memo_coquette_network",
            "ic_memo_coquette_news",
            "ic_memo_coquette_new_page",
            "ic_memo_coquette_note_book",
            "ic_memo_coquette_not_available",
            "ic_memo_coquette_office_folders",
            "ic_memo_coquette_old_clock",
            "ic_memo_coquette_open_folder_full",
            "ic_memo_coquette_package",
            "ic_memo_coquette_paint",
            "ic_memo_coquette_palette_brush",
            "ic_memo_coquette_pastel_colors",
            "ic_memo_coquette_phone_book",
            "ic_memo_coquette_photo_camera",
            "ic_memo_coquette_pin",
            "ic_memo_coquette_ping_pong",
            "ic_memo_coquette_portfolio",
            "ic_memo_coquette_postcard",
            "ic_memo_coquette_post_it",
            "ic_memo_coquette_present",
            "ic_memo_coquette_printer",
            "ic_memo_coquette_prize_winner",
            "ic_memo_coquette_process",
            "ic_memo_coquette_promotion",
            "ic_memo_coquette_protection",
            "ic_memo_coquette_puzzle",
            "ic_memo_coquette_recycle",
            "ic_memo_coquette_refresh",
            "ic_memo_coquette_route",
            "ic_memo_coquette_rss",
            "ic_memo_coquette_rugby_ball",
            "ic_memo_coquette_ruler",
            "ic_memo_coquette_ruler_pencil",
            "ic_memo_coquette_save",
            "ic_memo_coquette_search",
            "ic_memo_coquette_security",
            "ic_memo_coquette_shopping_basket",
            "ic_memo_coquette_shopping_cart",
            "ic_memo_coquette_shut_down",
            "ic_memo_coquette_snooker_ball",
            "ic_memo_coquette_sound",
            "ic_memo_coquette_speedometer",
            "ic_memo_coquette_star_red",
            "ic_memo_coquette_star_yellow",
            "ic_memo_coquette_stopwatch",
            "ic_memo_coquette_support",
            "ic_memo_coquette_tablet",
            "ic_memo_coquette_tag_blue",
            "ic_memo_coquette_tag_green",
            "ic_memo_coquette_target",
            "ic_memo_coquette_telephone",
            "ic_memo_coquette_television",
            "ic_memo_coquette_tennis_ball",
            "ic_memo_coquette_toolbox",
            "ic_memo_coquette_tools",
            "ic_memo_coquette_trash_can",
            "ic_memo_coquette_travel_directions",
            "ic_memo_coquette_travel_luggage",
            "ic_memo_coquette_truck",
            "ic_memo_coquette_twitter",
            "ic_memo_coquette_user",
            "ic_memo_coquette_users",
            "ic_memo_coquette_users_business_female_male",
            "ic_memo_coquette_users_business_male_female",
            "ic_memo_coquette_users_female_male",
            "ic_memo_coquette_users_male_female",
            "ic_memo_coquette_user_business_female",
            "ic_memo_coquette_user_business_male",
            "ic_memo_coquette_user_female",
            "ic_memo_coquette_user_male",
            "ic_memo_coquette_video_clip",
            "ic_memo_coquette_warning",
            "ic_memo_coquette_weather_clouds",
            "ic_memo_coquette_weather_clouds_rain",
            "ic_memo_coquette_weather_clouds_snow",
            "ic_memo_coquette_weather_clouds_thunder_rain",
            "ic_memo_coquette_weather_sun",
            "ic_memo_coquette_weather_sun_clouds",
            "ic_memo_coquette_wifi",
            "ic_memo_coquette_windows_terminal",
            "ic_memo_coquette_workflow",
            "ic_memo_coquette_zip_file"
    };
      
    /**
     * Names for the medical family, 30 entries; entries from index 2 are prefixed
     * "ic_memo_medical_", and index 17 holds "ic_memo_medical_medical_record" with the word
     * doubled as written.
     */
    static String[] medicalIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_medical_ambulance",
            "ic_memo_medical_blood_transfusion",
            "ic_memo_medical_cardiology",
            "ic_memo_medical_dentistry",
            "ic_memo_medical_diagnostic_laboratory",
            "ic_memo_medical_doctor",
            "ic_memo_medical_ecg_chart",
            "ic_memo_medical_family_doctor",
            "ic_memo_medical_first_aid",
            "ic_memo_medical_genetics",
            "ic_memo_medical_gynecology",
            "ic_memo_medical_handicapped_person",
            "ic_memo_medical_hospital",
            "ic_memo_medical_iv",
            "ic_memo_medical_ivf_fertilization",
            "ic_memo_medical_medical_record",
            "ic_memo_medical_medicine",
            "ic_memo_medical_microbiology",
            "ic_memo_medical_nurse",
            "ic_memo_medical_patient_chart",
            "ic_memo_medical_patient_treatment",
            "ic_memo_medical_pharmaceutical_drugs",
            "ic_memo_medical_pharmachology",
            "ic_memo_medical_physical_examination",
            "ic_memo_medical_prescription_drugs",
            "ic_memo_medical_primary_care",
            "ic_memo_medical_stethoscope",
            "ic_memo_medical_surgery"
            
    };        
    
    /**
     * Names for the fruits family, 12 entries, prefixed "ic_memo_fruits_" from index 2.
     */
    static String[] fruitsIcons = {
          "ic_memo_trans",
          "ic_memo_main",
          "ic_memo_fruits_apple",
          "ic_memo_fruits_bananas",
          "ic_memo_fruits_cherry",
          "ic_memo_fruits_grapes",
          "ic_memo_fruits_kiwi",
          "ic_memo_fruits_orange",
          "ic_memo_fruits_pear",
          "ic_memo_fruits_pineapple",
          "ic_memo_fruits_strawberry",
          "ic_memo_fruits_watermelon"
            
    };        
 
    /**
     * Names for the women bag family, 27 entries numbered 01 to 25 from index 2.
     */
    static String[] womenBagIcons = {
          "ic_memo_trans",
          "ic_memo_main",
          "ic_memo_women_bag_icons_01",
          "ic_memo_women_bag_icons_02",
          "ic_memo_women_bag_icons_03",
          "ic_memo_women_bag_icons_04",
          "ic_memo_women_bag_icons_05",
          "ic_memo_women_bag_icons_06",
          "ic_memo_women_bag_icons_07",
          "ic_memo_women_bag_icons_08",
          "ic_memo_women_bag_icons_09",
          "ic_memo_women_bag_icons_10",
          "ic_memo_women_bag_icons_11",
          "ic_memo_women_bag_icons_12",
          "ic_memo_women_bag_icons_13",
          "ic_memo_women_bag_icons_14",
          "ic_memo_women_bag_icons_15",
          "ic_memo_women_bag_icons_16",
          "ic_memo_women_bag_icons_17",
          "ic_memo_women_bag_icons_18",
          "ic_memo_women_bag_icons_19",
          "ic_memo_women_bag_icons_20",
          "ic_memo_women_bag_icons_21",
          "ic_memo_women_bag_icons_22",
          "ic_memo_women_bag_icons_23",
          "ic_memo_women_bag_icons_24",
          "ic_memo_women_bag_icons_25"
            
    };        
    
    /**
     * Names for the family read by getCharactersDrawable, getCharactersName and countCharacters:
     * digits at indexes 2 to 11, letters a to z at indexes 12 to 37.
     */
    static String[] charactersAndNumbersIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_characters_and_numbers_0",
            "ic_memo_characters_and_numbers_1",
            "ic_memo_characters_and_numbers_2",
            "ic_memo_characters_and_numbers_3",
            "ic_memo_characters_and_numbers_4",
            "ic_memo_characters_and_numbers_5",
            "ic_memo_characters_and_numbers_6",
            "ic_memo_characters_and_numbers_7",
            "ic_memo_characters_and_numbers_8",
            "ic_memo_characters_and_numbers_9",
            "ic_memo_characters_and_numbers_a",
            "ic_memo_characters_and_numbers_b",
            "ic_memo_characters_and_numbers_c",
            "ic_memo_characters_and_numbers_d",
            "ic_memo_characters_and_numbers_e",
            "ic_memo_characters_and_numbers_f",
            "ic_memo_characters_and_numbers_g",
            "ic_memo_characters_and_numbers_h",
            "ic_memo_characters_and_numbers_i",
            "ic_memo_characters_and_numbers_j",
            "ic_memo_characters_and_numbers_k",
            "ic_memo_characters_and_numbers_l",
            "ic_memo_characters_and_numbers_m",
            "ic_memo_characters_and_numbers_n",
            "ic_memo_characters_and_numbers_o",
            "ic_memo_characters_and_numbers_p",
            "ic_memo_characters_and_numbers_q",
            "ic_memo_characters_and_numbers_r",
            "ic_memo_characters_and_numbers_s",
            "ic_memo_characters_and_numbers_t",
            "ic_memo_characters_and_numbers_u",
            "ic_memo_characters_and_numbers_v",
            "ic_memo_characters_and_numbers_w",
            "ic_memo_characters_and_numbers_x",
            "ic_memo_characters_and_numbers_y",
            "ic_memo_characters_and_numbers_z"
            
    };        
       
    /**
     * Names for the christmas family, 23 entries mixing christmas-prefixed and bare names such as
     * ic_memo_calendar and ic_memo_snowflake.
     */
    static String[] christmasIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_calendar",
            "ic_memo_christmas_candy_cane",
            "ic_memo_christmas_decorations",
            "ic_memo_christmas_gift",
            "ic_memo_christmas_letter",
            "ic_memo_christmas_mistletoe",
            "ic_memo_christmas_pudding",
            "ic_memo_christmas_stocking",
            "ic_memo_christmas_tree1",
            "ic_memo_christmas_tree2",
            "ic_memo_christmas_tree_ornament",
            "ic_memo_holly",
            "ic_memo_present",
            "ic_memo_present_tag",
            "ic_memo_santa_claus",
            "ic_memo_santa_hat1",
            "ic_memo_santa_hat2",
            "ic_memo_santa_sleigh",
            "ic_memo_snowflake",
            "ic_memo_snowman1",
            "ic_memo_snowman2"
            
    };        
    
    /**
     * Names for the colorful stickers family, prefixed "ic_memo_colorful_stickers_" from index 2.
     */
    static String[] colorfulStickersIcons = {
        "ic_memo_trans",
        "ic_memo_main",
        "ic_memo_colorful_stickers_accept",
        "ic_memo_colorful_stickers_add",
        "ic_memo_colorful_stickers_add_to_shopping_cart",
        "ic_memo_colorful_stickers_apple",
        "ic_memo_colorful_stickers_attachment",
        "ic_memo_colorful_stickers_back",
        "ic_memo_colorful_stickers_books",
        "ic_memo_colorful_stickers_box",
        "ic_memo_colorful_stickers_brush",
        "ic_memo_colorful_stickers_calculator",
        "ic_memo_colorful_stickers_calendar",
        "ic_memo_colorful_stickers_camera",
        "ic_memo_colorful_stickers_card",
        "ic_memo_colorful_stickers_chart",
        "ic_memo_colorful_stickers_chart_down",
        "ic_memo_colorful_stickers_chart_up",
        "ic_memo_colorful_stickers_chess",
        "ic_memo_colorful_stickers_clock",
        "ic_memo_colorful_stickers_cloud_comment",
        "ic_memo_colorful_stickers_coffee",
        "ic_memo_colorful_stickers_comment",
        "ic_memo_colorful_stickers_cut",
        "ic_memo_colorful_stickers_database",
        "ic_memo_colorful_stickers_delete",
        "ic_memo_colorful_stickers_dollar_currency_sign",
        "ic_memo_colorful_stickers_down",
        "ic_memo_colorful_stickers_download",
        "ic_memo_colorful_stickers_email",
        "ic_memo_colorful_stickers_empty_calendar",
        "ic_memo_colorful_stickers_euro_currency_sign",
        "ic_memo_colorful_stickers_favorite",
        "ic_memo_colorful_stickers_find",
        "ic_memo_colorful_stickers_folder",
        "ic_memo_colorful_stickers_full_screen",
        "ic_memo_colorful_stickers_games",
        "ic_memo_colorful_stickers_globe",
        "ic_memo_colorful_stickers_green_flag",
        "ic_memo_colorful_stickers_heart",
        "ic_memo_colorful_stickers_help",
        "ic_memo_colorful_stickers_home",
        "ic_memo_colorful_stickers_id_card",
        "ic_memo_colorful_stickers_info",
        "ic_memo_colorful_stickers_insert_to_shopping_cart",
        "ic_memo_colorful_stickers_iphone",
        "ic_memo_colorful_stickers_ipod",
        "ic_memo_colorful_stickers_key",
        "ic_memo_colorful_stickers_keyboard",
        "ic_memo_colorful_stickers_laptop",
        "ic_memo_colorful_stickers_light_bulb",
        "ic_memo_colorful_stickers_lock",
        "ic_memo_colorful_stickers_magnet",
        "ic_memo_colorful_stickers_mail",
        "ic_memo_colorful_stickers_mail_receive",
        "ic_memo_colorful_stickers_mail_search",
        "ic_memo_colorful_stickers_mail_send",
        "ic_memo_colorful_stickers_map",
        "ic_memo_colorful_stickers_map_blue",
        "ic_memo_colorful_stickers_map_red",
        "ic_memo_colorful_stickers_megaphone",
        "ic_memo_colorful_stickers_microphone",
        "ic_memo_colorful_stickers_mobile_phone",
        "ic_memo_colorful_stickers_monitor",
        "ic_memo_colorful_stickers_mouse",
        "ic_memo_colorful_stickers_music_note",
        "ic_memo_colorful_stickers_news",
        "ic_memo_colorful_stickers_next",
        "ic_memo_colorful_stickers_page",
        "ic_memo_colorful_stickers_pencil",
        "ic_memo_colorful_stickers_picture",
        "ic_memo_colorful_stickers_pie_chart",
        "ic_memo_colorful_stickers_print",
        "ic_memo_colorful_stickers_process",
        "ic_memo_colorful_stickers_promotion",
        "ic_memo_colorful_stickers_promotion_new",
        "ic_memo_colorful_stickers_promo_green",
        "ic_memo_colorful_stickers_promo_orange",
        "ic_memo_colorful_stickers_promo_red",
        "ic_memo_colorful_stickers_promo_turquoise",
        "ic_memo_colorful_stickers_promo_violet",
        "ic_memo_colorful_stickers_protection",
        "ic_memo_colorful_stickers_puzzle",
        "ic_memo_colorful_stickers_red_flag",
        "ic_memo_colorful_stickers_refresh",
        "ic_memo_colorful_stickers_remove",
        "ic_memo_colorful_stickers_remove_from_shopping_cart",
        "ic_memo_colorful_stickers_rss",
        "ic_memo_colorful_stickers_save",
        "ic_memo_colorful_stickers_school_board",
        "ic_memo_colorful_stickers_search",
        "ic_memo_colorful_stickers_security",
        "ic_memo_colorful_stickers_shopping_cart",
        "ic_memo_colorful_stickers_shopping_cart_accept",
        "ic_memo_colorful_stickers_shut_down",
        "ic_memo_colorful_stickers_sms",
        "ic_memo_colorful_stickers_sound",
        "ic_memo_colorful_stickers_star_empty",
        "ic_memo_colorful_stickers_star_full",
        "ic_memo_colorful_stickers_star_half_full",
        "ic_memo_colorful_stickers_sterling_pound_currency_sign",
        "ic_memo_colorful_stickers_tag",
        "ic_memo_colorful_stickers_target",
        "ic_memo_colorful_stickers_telephone",
        "ic_memo_colorful_stickers_television",
        "ic_memo_colorful_stickers_toolbox",
        "ic_memo_colorful_stickers_tools",
        "ic_memo_colorful_stickers_trash",
        "ic_memo_colorful_stickers_unlock",
        "ic_memo_colorful_stickers_up",
        "ic_memo_colorful_stickers_upload",
        "ic_memo_colorful_stickers_user",
        "ic_memo_colorful_stickers_users",        
        "ic_memo_colorful_stickers_video",
        "ic_memo_colorful_stickers_video_camera",
        "ic_memo_colorful_stickers_warning",
        "ic_memo_colorful_stickers_webcam",
        "ic_memo_colorful_stickers_wired",
        "ic_memo_colorful_stickers_wireless",
        "ic_memo_colorful_stickers_yen_currency_sign",
        "ic_memo_colorful_stickers_zoom_in",
        "ic_memo_colorful_stickers_zoom_out"
    }; 
    
    /**
     * Names for the travel family; travel1_ names come first and travel2_ names follow in the same
     * index space.
     */
    static String[] travelIcons = {
        "ic_memo_trans",
        "ic_memo_main",
        "ic_memo_travel1_airplane",
        "ic_memo_travel1_arrivals",
        "ic_memo_travel1_beach_bucket",
        "ic_memo_travel1_beach_chair",
        "ic_memo_travel1_bicycle",
        "ic_memo_travel1_booking",
        "ic_memo_travel1_car",
        "ic_memo_travel1_columns",
        "ic_memo_travel1_credit_cards",
        "ic_memo_travel1_departures",
        "ic_memo_travel1_double_bed",
        "ic_memo_travel1_elevator",
        "ic_memo_travel1_hair_dryer",
        "ic_memo_travel1_hotel",
        "ic_memo_travel1_map",
        "ic_memo_travel1_no_smoking",
        "ic_memo_travel1_passport",
        "ic_memo_travel1_photo_camera",
        "ic_memo_travel1_postcard",
        "ic_memo_travel1_reception_bell",
        "ic_memo_travel1_reception_sign",
        "ic_memo_travel1_shopping_bag",
        "ic_memo_travel1_single_bed",
        "ic_memo_travel1_smoking_area",
        "ic_memo_travel1_snorkeling_goggles",
        "ic_memo_travel1_swimming_pool",
        "ic_memo_travel1_tv",
        "ic_memo_travel1_vespa",
        "ic_memo_travel1_video_camera",
        "ic_memo_travel1_vintage_suitcase",
        "ic_memo_travel2_airconditioner",
        "ic_memo_travel2_bar",
        "ic_memo_travel2_book_a_room",
        "ic_memo_travel2_bus",
        "ic_memo_travel2_camping_tent",
        "ic_memo_travel2_camping_trailer",
        "ic_memo_travel2_casino",
        "ic_memo_travel2_champagne",
        "ic_memo_travel2_coffee",
        "ic_memo_travel2_cruise_ship",
        "ic_memo_travel2_destination",
        "ic_memo_travel2_dining",
        "ic_memo_travel2_egg_toast_breakfast",
        "ic_memo_travel2_info_desk",
        "ic_memo_travel2_luggage_claim",
        "ic_memo_travel2_luggage_lock",
        "ic_memo_travel2_luggage_tag",
        "ic_memo_travel2_museum",
        "ic_memo_travel2_rent_a_car",
        "ic_memo_travel2_road_signs",
        "ic_memo_travel2_room_service_sign",
        "ic_memo_travel2_safe",
        "ic_memo_travel2_sail_boat",
        "ic_memo_travel2_souvenir",
        "ic_memo_travel2_spa_and_wellness",
        "ic_memo_travel2_suitcase",
        "ic_memo_travel2_summer_photos",
        "ic_memo_travel2_tour_bus",
        "ic_memo_travel2_wifi",
        "ic_memo_travel2_wine"
    }; 

    /**
     * Names for the blue velvet family, prefixed "ic_memo_blue_velvet_" from index 2.
     */
    static String[] blueVelvetIcons = {
        "ic_memo_trans",
        "ic_memo_main",
        "ic_memo_blue_velvet_about",
        "ic_memo_blue_velvet_accept",
        "ic_memo_blue_velvet_add",
        "ic_memo_blue_velvet_address_book",
        "ic_memo_blue_velvet_admin",
        "ic_memo_blue_velvet_alarm",
        "ic_memo_blue_velvet_anchor",
        "ic_memo_blue_velvet_announce",
        "ic_memo_blue_velvet_applications",
        "ic_memo_blue_velvet_back",
        "ic_memo_blue_velvet_box_closed",
        "ic_memo_blue_velvet_box_open",
        "ic_memo_blue_velvet_briefcase",
        "ic_memo_blue_velvet_calculator",
        "ic_memo_blue_velvet_calendar",
        "ic_memo_blue_velvet_camera",
        "ic_memo_blue_velvet_cancel",
        "ic_memo_blue_velvet_cd",
        "ic_memo_blue_velvet_chart",
        "ic_memo_blue_velvet_chat",
        "ic_memo_blue_velvet_close",
        "ic_memo_blue_velvet_configure",
        "ic_memo_blue_velvet_copy",
        "ic_memo_blue_velvet_cut",
        "ic_memo_blue_velvet_delete",
        "ic_memo_blue_velvet_documents",
        "ic_memo_blue_velvet_down",
        "ic_memo_blue_velvet_edit",
        "ic_memo_blue_velvet_export",
        "ic_memo_blue_velvet_fast_forward",
        "ic_memo_blue_velvet_favorites",
        "ic_memo_blue_velvet_favorites_add",
        "ic_memo_blue_velvet_fax",
        "ic_memo_blue_velvet_film",
        "ic_memo_blue_velvet_finance",
        "ic_memo_blue_velvet_folder",
        "ic_memo_blue_velvet_forward",
        "ic_memo_blue_velvet_games",
        "ic_memo_blue_velvet_go",
        "ic_memo_blue_velvet_hard_disk",
        "ic_memo_blue_velvet_help",
        "ic_memo_blue_velvet_history",
        "ic_memo_blue_velvet_home",
        "ic_memo_blue_velvet_image",
        "ic_memo_blue_velvet_import",
        "ic_memo_blue_velvet_lock",
        "ic_memo_blue_velvet_mail",
        "ic_memo_blue_velvet_move",
        "ic_memo_blue_velvet_music",
        "ic_memo_blue_velvet_network",
        "ic_memo_blue_velvet_new",
        "ic_memo_blue_velvet_news",
        "ic_memo_blue_velvet_notepad",
        "ic_memo_blue_velvet_open",
        "ic_memo_blue_velvet_open_in_browser",
        "ic_memo_blue_velvet_paste",
        "ic_memo_blue_velvet_pause",
        "ic_memo_blue_velvet_phone",
        "ic_memo_blue_velvet_pictures",
        "ic_memo_blue_velvet_play",
        "ic_memo_blue_velvet_preferences",
        "ic_memo_blue_velvet_print",
        "ic_memo_blue_velvet_redo",
        "ic_memo_blue_velvet_refresh",
        "ic_memo_blue_velvet_remove",
        "ic_memo_blue_velvet_rewind",
        "ic_memo_blue_velvet_save",
        "ic_memo_blue_velvet_save_as",
        "ic_memo_blue_velvet_shopping_cart",
        "ic_memo_blue_velvet_show_info",
        "ic_memo_blue_velvet_skip_backward",
        "ic_memo_blue_velvet_skip_forward",
        "ic_memo_blue_velvet_sound",
        "ic_memo_blue_velvet_stop",
        "ic_memo_blue_velvet_stop_playing",
        "ic_memo_blue_velvet_tools",
        "ic_memo_blue_velvet_trash",
        "ic_memo_blue_velvet_undo",
        "ic_memo_blue_velvet_unlock",
        "ic_memo_blue_velvet_up",
        "ic_memo_blue_velvet_user",
        "ic_memo_blue_velvet_users",
        "ic_memo_blue_velvet_web",
        "ic_memo_blue_velvet_zoom",
        "ic_memo_blue_velvet_zoom_in",
        "ic_memo_blue_velvet_zoom_out"
    }; 
             
    /**
     * Names for the minimalistica family; minimalisticaRedIcons follows the same order, so the two
     * arrays must be changed together to keep equal indexes on the same picture.
     */
    static String[] minimalisticaIcons = {
        "ic_memo_trans",
        "ic_memo_main",
        "ic_memo_minimalistica_add",
        "ic_memo_minimalistica_address_book",
        "ic_memo_minimalistica_add_to_favorite",
        "ic_memo_minimalistica_airplane",
        "ic_memo_minimalistica_apple",
        "ic_memo_minimalistica_attachment",
        "ic_memo_minimalistica_attach_document",
        "ic_memo_minimalistica_back",
        "ic_memo_minimalistica_barcode",
        "ic_memo_minimalistica_baseball",
        "ic_memo_minimalistica_basketball",
        "ic_memo_minimalistica_battery",
        "ic_memo_minimalistica_battery_charge",
        "ic_memo_minimalistica_battery_full",
        "ic_memo_minimalistica_battery_low",
        "ic_memo_minimalistica_block",
        "ic_memo_minimalistica_bluetooth",
        "ic_memo_minimalistica_briefcase",
        "ic_memo_minimalistica_business_user",
        "ic_memo_minimalistica_calculator",
        "ic_memo_minimalistica_calendar",
        "ic_memo_minimalistica_camcorder",
        "ic_memo_minimalistica_card_game_icon",
        "ic_memo_minimalistica_chalk_board",
        "ic_memo_minimalistica_chart",
        "ic_memo_minimalistica_chart_pie",
        "ic_memo_minimalistica_checked",
        "ic_memo_minimalistica_check_mark",
        "ic_memo_minimalistica_clock",
        "ic_memo_minimalistica_cloud",
        "ic_memo_minimalistica_clouds",
        "ic_memo_minimalistica_cloud_comment",
        "ic_memo_minimalistica_cloud_download",
        "ic_memo_minimalistica_cloud_upload",
        "ic_memo_minimalistica_comment",
        "ic_memo_minimalistica_comments",
        "ic_memo_minimalistica_credit_card",
        "ic_memo_minimalistica_cut",
        "ic_memo_minimalistica_database",
        "ic_memo_minimalistica_delete",
        "ic_memo_minimalistica_directions",
        "ic_memo_minimalistica_dislike",
        "ic_memo_minimalistica_dollar_currency_sign",
        "ic_memo_minimalistica_download",
        "ic_memo_minimalistica_download_page",
        "ic_memo_minimalistica_edit_mail",
        "ic_memo_minimalistica_edit_notes",
        "ic_memo_minimalistica_edit_page",
        "ic_memo_minimalistica_edit_user",
        "ic_memo_minimalistica_euro_currency_sign",
        "ic_memo_minimalistica_exclamination_mark",
        "ic_memo_minimalistica_favorite",
        "ic_memo_minimalistica_favourite_place",
        "ic_memo_minimalistica_favourite_video",
        "ic_memo_minimalistica_filter",
        "ic_memo_minimalistica_first_aid",
        "ic_memo_minimalistica_flag",
        "ic_memo_minimalistica_folder",
        "ic_memo_minimalistica_football",
        "ic_memo_minimalistica_games",
        "ic_memo_minimalistica_gears",
        "ic_memo_minimalistica_handicap",
        "ic_memo_minimalistica_headphones",
        "ic_memo_minimalistica_history",
        "ic_memo_minimalistica_home",
        "ic_memo_minimalistica_hospital",
        "ic_memo_minimalistica_id_card",
        "ic_memo_minimalistica_image",
        "ic_memo_minimalistica_info",
        "ic_memo_minimalistica_key",
        "ic_memo_minimalistica_laboratory",
        "ic_memo_minimalistica_levels",
        "ic_memo_minimalistica_lightbulb",
        "ic_memo_minimalistica_like",
        "ic_memo_minimalistica_link",
        "ic_memo_minimalistica_lock",
        "ic_memo_minimalistica_magic_wand",
        "ic_memo_minimalistica_magnet",
        "ic_memo_minimalistica_mail",
        "ic_memo_minimalistica_map_pin",
        "ic_memo_minimalistica_megaphone",
        "ic_memo_minimalistica_microphone",
        "ic_memo_minimalistica_monitor",
        "ic_memo_minimalistica_mouse",
        "ic_memo_minimalistica_mp3_player",
        "ic_memo_minimalistica_music_note",
        "ic_memo_minimalistica_network",
        "ic_memo_minimalistica_new",
        "ic_memo_minimalistica_newsletter",
        "ic_memo_minimalistica_next",
        "ic_memo_minimalistica_notes",
        "ic_memo_minimalistica_notes_warning",
        "ic_memo_minimalistica_notification",
        "ic_memo_minimalistica_not_available",
        "ic_memo_minimalistica_package",
        "ic_memo_minimalistica_page",
        "ic_memo_minimalistica_page_full",
        "ic_memo_minimalistica_page_settings",
        "ic_memo_minimalistica_page_warning",
        "ic_memo_minimalistica_paint_brush",
        "ic_memo_minimalistica_palette",
        "ic_memo_minimalistica_pencil",
        "ic_memo_minimalistica_phone",
        "ic_memo_minimalistica_phone_book",
        "ic_memo_minimalistica_photo_camera",
        "ic_memo_minimalistica_ping_pong",
        "ic_memo_minimalistica_printer",
        "ic_memo_minimalistica_prize_winner",
        "ic_memo_minimalistica_progress",
        "ic_memo_minimalistica_promotion",
        "ic_memo_minimalistica_protection",
        "ic_memo_minimalistica_question_mark",
        "ic_memo_minimalistica_quote",
        "ic_memo_minimalistica_radio",
        "ic_memo_minimalistica_rain",
        "ic_memo_minimalistica_rain_thunders",
        "ic_memo_minimalistica_refresh",
        "ic_memo_minimalistica_refresh_page",
        "ic_memo_minimalistica_reply_mail",
        "ic_memo_minimalistica_route",
        "ic_memo_minimalistica_rss",
        "ic_memo_minimalistica_rugby_ball",
        "ic_memo_minimalistica_sale",
        "ic_memo_minimalistica_save",
        "ic_memo_minimalistica_search",
        "ic_memo_minimalistica_security",
        "ic_memo_minimalistica_security_warning",
        "ic_memo_minimalistica_send_mail",
        "ic_memo_minimalistica_settings",
        "ic_memo_minimalistica_shopping_cart",
        "ic_memo_minimalistica_smart_phone",
        "ic_memo_minimalistica_snooker_ball",
        "ic_memo_minimalistica_snow",
        "ic_memo_minimalistica_speedometer",
        "ic_memo_minimalistica_star",
        "ic_memo_minimalistica_sterling_pound_currency_sign",
        "ic_memo_minimalistica_sun",
        "ic_memo_minimalistica_sun_clouds",
        "ic_memo_minimalistica_sun_clouds_rain",
        "ic_memo_minimalistica_sun_clouds_thunder",
        "ic_memo_minimalistica_support",
        "ic_memo_minimalistica_tag",
        "ic_memo_minimalistica_target",
        "ic_memo_minimalistica_television",
        "ic_memo_minimalistica_tennis_ball",
        "ic_memo_minimalistica_text_page",
        "ic_memo_minimalistica_thunders",
        "ic_memo_minimalistica_tools",
        "ic_memo_minimalistica_truck",
        "ic_memo_minimalistica_unlock",
        "ic_memo_minimalistica_upload",
        "ic_memo_minimalistica_upload_page",
        "ic_memo_minimalistica_user",
        "ic_memo_minimalistica_users",
        "ic_memo_minimalistica_user_comment",
        "ic_memo_minimalistica_video",
        "ic_memo_minimalistica_video_player",
        "ic_memo_minimalistica_warning",
        "ic_memo_minimalistica_waste",
        "ic_memo_minimalistica_wireless",
        "ic_memo_minimalistica_world",
        "ic_memo_minimalistica_yen_currency_sign",
        "ic_memo_minimalistica_zoom_in",
        "ic_memo_minimalistica_zoom_out"
    };  
   
    /**
     * Names for the red minimalistica family, kept in the same order as minimalisticaIcons with
     * red_ added after "minimalistica_".
     */
    static String[] minimalisticaRedIcons = {
        "ic_memo_trans",
        "ic_memo_main",
        "ic_memo_minimalistica_red_add",
        "ic_memo_minimalistica_red_address_book",
        "ic_memo_minimalistica_red_add_to_favorite",
        "ic_memo_minimalistica_red_airplane",
        "ic_memo_minimalistica_red_apple",
        "ic_memo_minimalistica_red_attachment",
        "ic_memo_minimalistica_red_attach_document",
        "ic_memo_minimalistica_red_back",
        "ic_memo_minimalistica_red_barcode",
        "ic_memo_minimalistica_red_baseball",
        "ic_memo_minimalistica_red_basketball",
        "ic_memo_minimalistica_red_battery",
        "ic_memo_minimalistica_red_battery_charge",
        "ic_memo_minimalistica_red_battery_full",
        "ic_memo_minimalistica_red_battery_low",
        "ic_memo_minimalistica_red_block",
        "ic_memo_minimalistica_red_bluetooth",
        "ic_memo_minimalistica_red_briefcase",
        "ic_memo_minimalistica_red_business_user",
        "ic_memo_minimalistica_red_calculator",
        "ic_memo_minimalistica_red_calendar",
        "ic_memo_minimalistica_red_camcorder",
        "ic_memo_minimalistica_red_card_game_icon",
        "ic_memo_minimalistica_red_chalk_board",
        "ic_memo_minimalistica_red_chart",
        "ic_memo_minimalistica_red_chart_pie",
        "ic_memo_minimalistica_red_checked",
        "ic_memo_minimalistica_red_check_mark",
        "ic_memo_minimalistica_red_clock",
        "ic_memo_minimalistica_red_cloud",
        "ic_memo_minimalistica_red_clouds",
        "ic_memo_minimalistica_red_cloud_comment",
        "ic_memo_minimalistica_red_cloud_download",
        "ic_memo_minimalistica_red_cloud_upload",
        "ic_memo_minimalistica_red_comment",
        "ic_memo_minimalistica_red_comments",
        "ic_memo_minimalistica_red_credit_card",
        "ic_memo_minimalistica_red_cut",
        "ic_memo_minimalistica_red_database",
        "ic_memo_minimalistica_red_delete",
        "ic_memo_minimalistica_red_directions",
        "ic_memo_minimalistica_red_dislike",
        "ic_memo_minimalistica_red_dollar_currency_sign",
        "ic_memo_minimalistica_red_download",
        "ic_memo_minimalistica_red_download_page",
        "ic_memo_minimalistica_red_edit_mail",
        "ic_memo_minimalistica_red_edit_notes",
        "ic_memo_minimalistica_red_edit_page",
        "ic_memo_minimalistica_red_edit_user",
        "ic_memo_minimalistica_red_euro_currency_sign",
        "ic_memo_minimalistica_red_exclamination_mark",
        "ic_memo_minimalistica_red_favorite",
        "ic_memo_minimalistica_red_favourite_place",
        "ic_memo_minimalistica_red_favourite_video",
        "ic_memo_minimalistica_red_filter",
        "ic_memo_minimalistica_red_first_aid",
        "ic_memo_minimalistica_red_flag",
        "ic_memo_minimalistica_red_folder",
        "ic_memo_minimalistica_red_football",
        "ic_memo_minimalistica_red_games",
        "ic_memo_minimalistica_red_gears",
        "ic_memo_minimalistica_red_handicap",
        "ic_memo_minimalistica_red_headphones",
        "ic_memo_minimalistica_red_history",
        "ic_memo_minimalistica_red_home",
        "ic_memo_minimalistica_red_hospital",
        "ic_memo_minimalistica_red_id_card",
        "ic_memo_minimalistica_red_image",
        "ic_memo_minimalistica_red_info",
        "ic_memo_minimalistica_red_key",
        "ic_memo_minimalistica_red_laboratory",
        "ic_memo_minimalistica_red_levels",
        "ic_memo_minimalistica_red_lightbulb",
        "ic_memo_minimalistica_red_like",
        "ic_memo_minimalistica_red_link",
        "ic_memo_minimalistica_red_lock",
        "ic_memo_minimalistica_red_magic_wand",
        "ic_memo_minimalistica_red_magnet",
        "ic_memo_minimalistica_red_mail",
        "ic_memo_minimalistica_red_map_pin",
        "ic_memo_minimalistica_red_megaphone",
        "ic_memo_minimalistica_red_microphone",
        "ic_memo_minimalistica_red_monitor",
        "ic_memo_minimalistica_red_mouse",
        "ic_memo_minimalistica_red_mp3_player",
        "ic_memo_minimalistica_red_music_note",
        "ic_memo_minimalistica_red_network",
        "ic_memo_minimalistica_red_new",
        "ic_memo_minimalistica_red_newsletter",
        "ic_memo_minimalistica_red_next",
        "ic_memo_minimalistica_red_notes",
        "ic_memo_minimalistica_red_notes_warning",
        "ic_memo_minimalistica_red_notification",
        "ic_memo_minimalistica_red_not_available",
        "ic_memo_minimalistica_red_package",
        "ic_memo_minimalistica_red_page",
        "ic_memo_minimalistica_red_page_full",
        "ic_memo_minimalistica_red_page_settings",
        "ic_memo_minimalistica_red_page_warning",
        "ic_memo_minimalistica_red_paint_brush",
        "ic_memo_minimalistica_red_palette",
        "ic_memo_minimalistica_red_pencil",
        "ic_memo_minimalistica_red_phone",
        "ic_memo_minimalistica_red_phone_book",
        "ic_memo_minimalistica_red_photo_camera",
        "ic_memo_minimalistica_red_ping_pong",
        "ic_memo_minimalistica_red_printer",
        "ic_memo_minimalistica_red_prize_winner",
        "ic_memo_minimalistica_red_progress",
        "ic_memo_minimalistica_red_promotion",
        "ic_memo_minimalistica_red_protection",
        "ic_memo_minimalistica_red_question_mark",
        "ic_memo_minimalistica_red_quote",
        "ic_memo_minimalistica_red_radio",
        "ic_memo_minimalistica_red_rain",
        "ic_memo_minimalistica_red_rain_thunders",
        "ic_memo_minimalistica_red_refresh",
        "ic_memo_minimalistica_red_refresh_page",
        "ic_memo_minimalistica_red_reply_mail",
        "ic_memo_minimalistica_red_route",
        "ic_memo_minimalistica_red_rss",
        "ic_memo_minimalistica_red_rugby_ball",
        "ic_memo_minimalistica_red_sale",
        "ic_memo_minimalistica_red_save",
        "ic_memo_minimalistica_red_search",
        "ic_memo_minimalistica_red_security",
        "ic_memo_minimalistica_red_security_warning",
        "ic_memo_minimalistica_red_send_mail",
        "ic_memo_minimalistica_red_settings",
        "ic_memo_minimalistica_red_shopping_cart",
        "ic_memo_minimalistica_red_smart_phone",
        "ic_memo_minimalistica_red_snooker_ball",
        "ic_memo_minimalistica_red_snow",
        "ic_memo_minimalistica_red_speedometer",
        "ic_memo_minimalistica_red_star",
        "ic_memo_minimalistica_red_sterling_pound_currency_sign",
        "ic_memo_minimalistica_red_sun",
        "ic_memo_minimalistica_red_sun_clouds",
        "ic_memo_minimalistica_red_sun_clouds_rain",
        "ic_memo_minimalistica_red_sun_clouds_thunder",
        "ic_memo_minimalistica_red_support",
        "ic_memo_minimalistica_red_tag",
        "ic_memo_minimalistica_red_target",
        "ic_memo_minimalistica_red_television",
        "ic_memo_minimalistica_red_tennis_ball",
        "ic_memo_minimalistica_red_text_page",
        "ic_memo_minimalistica_red_thunders",
        "ic_memo_minimalistica_red_tools",
        "ic_memo_minimalistica_red_truck",
        "ic_memo_minimalistica_red_unlock",
        "ic_memo_minimalistica_red_upload",
        "ic_memo_minimalistica_red_upload_page",
        "ic_memo_minimalistica_red_user",
        "ic_memo_minimalistica_red_users",
        "ic_memo_minimalistica_red_user_comment",
        "ic_memo_minimalistica_red_video",
        "ic_memo_minimalistica_red_video_player",
        "ic_memo_minimalistica_red_warning",
        "ic_memo_minimalistica_red_waste",
        "ic_memo_minimalistica_red_wireless",
        "ic_memo_minimalistica_red_world",
        "ic_memo_minimalistica_red_yen_currency_sign",
        "ic_memo_minimalistica_red_zoom_in",
        "ic_memo_minimalistica_red_zoom_out"
    };           
        
    /**
     * Names for the animals family, 15 entries, prefixed "ic_memo_animals_" from index 2.
     */
    static String[] animalsIcons = {
            "ic_memo_trans",
            "ic_memo_main",
            "ic_memo_animals_batty",
            "ic_memo_animals_dog1",
            "ic_memo_animals_dog2",
            "ic_memo_animals_ducky",
            "ic_memo_animals_elephant",
            "ic_memo_animals_foxy",
            "ic_memo_animals_froggy",
            "ic_memo_animals_kitty",
            "ic_memo_animals_lion",
            "ic_memo_animals_panda",
            "ic_memo_animals_penguino",
            "ic_memo_animals_ratty",
            "ic_memo_animals_tuqui"
            
    };
    
    /**
     * Reports whether the mobile or the Wi-Fi network entry is connected. A null context, or a
     * system that returns no ConnectivityManager, gives false rather than an exception.
     */
    final static public boolean isNetworkAvailable(Context context) {
        boolean networkAvailable = false;

        // Without a context there is no way to reach the system service, so the method falls
        // through to its initial false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getSystemService can return null, so the manager is checked before any call on it.
            if (cm != null) {
                // Queries the mobile and Wi-Fi entries by type; a device without one of these
                // radios yields null for that entry, which is handled below.
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // A null NetworkInfo counts as not connected, so a device with only Wi-Fi still
                // gets a correct answer from the Wi-Fi entry.
                boolean isMobileConnected = networkInfo != null ? networkInfo.isConnected() : false;
                boolean isWifiConneced = wifiInfo != null ? wifiInfo.isConnected() : false;

                // Either link being connected is enough; for example mobile false and Wi-Fi true
                // gives true.
                networkAvailable = isMobileConnected || isWifiConneced;
            }
        }

        return networkAvailable;
    }
    
    /**
     * Packs a font index and the italic and bold flags into one int, read back by isBold,
     * isItalic, extractFontIndex and getTypefaceForFlags. Bits 0-3 hold the bold flag, bits 4-7
     * the italic flag, and bits 8-11 the font index. For example, packFlags(2, true, false) gives
     * 0x200 | 0x10 = 0x210.
     */
    public static int packFlags(int fontIndex, boolean italic, boolean bold) {
    // Shifting by 8 puts the index in bits 8 to 11, where extractFontIndex and getTypefaceForFlags
    // read it back; only indexes 0 to 15 fit those four bits.
    int flags = fontIndex << 8;
    if (italic) {
        // This value is what isItalic tests: (0x210 & 0x0f0) >> 4 == 1.
        flags = flags | 0x10;
    }
    if (bold) {
        // This value is what isBold tests: (flags & 0x0f) == 1.
        flags = flags | 0x01;
    }
    // With both flags false the result is just the shifted index: packFlags(3, false, false) gives
    // 0x300, and packFlags(1, true, true) gives 0x111.
    return flags;
    }   
    
    /**
     * Turns packed flags into one of four system typefaces by font index: 0 DEFAULT, 1 SANS_SERIF,
     * 2 SERIF, 3 MONOSPACE. The bold and italic bits are not applied here; callers read them with
     * isBold and isItalic.
     */
    public static Typeface getTypefaceForFlags(int flags) {
        // Same extraction as extractFontIndex, giving 0 to 15. Example: 0x310 gives 3, so the
        // result is Typeface.MONOSPACE.
        int fontIndex = (flags & 0xf00) >> 8;
                
        // The array is built on each call from the shared Typeface constants; its order defines
        // the meaning of every stored font index.
        Typeface res[] = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};
                
         // An index from 4 to 15 falls outside the four typefaces and is reset to 0, so such flags
         // render with Typeface.DEFAULT.
         if (fontIndex < 0 || fontIndex >= res.length) {
            fontIndex = 0;
        }
        return res[fontIndex];
    }
    
}
