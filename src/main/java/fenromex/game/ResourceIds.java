/*
 * Holds, in the nested class Id, two hundred int constants, from ALT at 2131165184 to wrap_content
 * at 2131165383, each exactly one above the one before it, with the names in ASCII order. Nothing
 * here runs: the fields are compile-time constants, so the Java compiler copies each value into
 * every class that reads it, and a changed value takes effect only where those readers are
 * recompiled. Because they are constant expressions, the values can also serve as case labels in a
 * switch.
 */
package fenromex.game;

/**
 * Declares no fields of its own; all values sit in the nested class Id.
 */
public final class ResourceIds {

	/**
	 * Static nested, so the values are read as ResourceIds.Id.ALT and so on without any
	 * ResourceIds object; the largest, 2131165383, is still below Integer.MAX_VALUE of 2147483647,
	 * so every value fits in an int.
	 */
	public static final class Id {

        /**
         * Any value minus 2131165184 gives the name's position in the sorted list: ALT gives 0,
         * SYM gives 2131165189 - 2131165184 = 5, and wrap_content gives 199.
         */
        public static final int ALT=2131165184;
        public static final int CTRL=2131165185;
        public static final int FUNCTION=2131165186;
        public static final int META=2131165187;
        public static final int SHIFT=2131165188;
        public static final int SYM=2131165189;
        /**
         * fenromexView comes after SYM only because every upper-case letter sorts before every
         * lower-case one in ASCII.
         */
        public static final int fenromexView=2131165190;
        /**
         * Names are compared character by character, so a name that is a prefix of a longer one
         * comes first: action_bar at 2131165192 precedes action_bar_activity_content at
         * 2131165193.
         */
        public static final int action0=2131165191;
        public static final int action_bar=2131165192;
        public static final int action_bar_activity_content=2131165193;
        public static final int action_bar_container=2131165194;
        public static final int action_bar_root=2131165195;
        public static final int action_bar_spinner=2131165196;
        public static final int action_bar_subtitle=2131165197;
        public static final int action_bar_title=2131165198;
        public static final int action_container=2131165199;
        public static final int action_context_bar=2131165200;
        public static final int action_divider=2131165201;
        public static final int action_image=2131165202;
        public static final int action_menu_divider=2131165203;
        public static final int action_menu_presenter=2131165204;
        public static final int action_mode_bar=2131165205;
        public static final int action_mode_bar_stub=2131165206;
        public static final int action_mode_close_button=2131165207;
        public static final int action_text=2131165208;
        /**
         * actions follows every action_ name because 's' (115) is above '_' (95), so its
         * 2131165209 comes right after action_text at 2131165208.
         */
        public static final int actions=2131165209;
        public static final int activity_chooser_view_content=2131165210;
        public static final int add=2131165211;
        /**
         * alertTitle comes before all because at the third character 'e' is below 'l'; once an
         * earlier character differs, the case of later letters no longer matters.
         */
        public static final int alertTitle=2131165212;
        public static final int all=2131165213;
        public static final int always=2131165214;
        public static final int async=2131165215;
        public static final int basic=2131165216;
        public static final int beginning=2131165217;
        /**
         * blackClock (2131165218) precedes black_time (2131165219) because after "black" the
         * upper-case 'C', code 67, is below '_' at 95.
         */
        public static final int blackClock=2131165218;
        public static final int black_time=2131165219;
        public static final int black_time_limit=2131165220;
        public static final int blocking=2131165221;
        public static final int boardDescription=2131165222;
        public static final int boardSize=2131165223;
        public static final int bottom=2131165224;
        public static final int buttonPanel=2131165225;
        public static final int cancel_action=2131165226;
        public static final int chains=2131165227;
        public static final int checkbox=2131165228;
        public static final int chronometer=2131165229;
        public static final int clockCheckBox=2131165230;
        public static final int collapseActionView=2131165231;
        public static final int computerButton=2131165232;
        public static final int contentPanel=2131165233;
        public static final int coordsGroup=2131165234;
        public static final int custom=2131165235;
        public static final int customPanel=2131165236;
        public static final int decor_content_parent=2131165237;
        public static final int default_activity_button=2131165238;
        public static final int details_button=2131165239;
        public static final int disableHome=2131165240;
        public static final int edit_query=2131165241;
        public static final int end=2131165242;
        public static final int end_padder=2131165243;
        public static final int expand_activities_button=2131165244;
        public static final int expanded_menu=2131165245;
        public static final int forever=2131165246;
        /**
         * gameString comes before gameView because 'S' (83) is below 'V' (86), and game_button
         * follows gameViewBottomBanner because '_' is above both letters.
         */
        public static final int gameString=2131165247;
        public static final int gameView=2131165248;
        public static final int gameViewBottomBanner=2131165249;
        public static final int game_button=2131165250;
        public static final int game_list_view=2131165251;
        public static final int game_record_button=2131165252;
        public static final int grayFrame=2131165253;
        /**
         * Most help topics appear as a pair, the name and then name_title, one apart, such as
         * help_about at 2131165254 and help_about_title at 2131165255; help_layout and help_scroll
         * have no _title partner here.
         */
        public static final int help_about=2131165254;
        public static final int help_about_title=2131165255;
        public static final int help_boards=2131165256;
        public static final int help_boards_title=2131165257;
        public static final int help_clocks=2131165258;
        public static final int help_clocks_title=2131165259;
        public static final int help_examples=2131165260;
        public static final int help_examples_title=2131165261;
        public static final int help_intro=2131165262;
        public static final int help_intro_title=2131165263;
        public static final int help_layout=2131165264;
        public static final int help_moves=2131165265;
        public static final int help_moves_title=2131165266;
        public static final int help_scroll=2131165267;
        public static final int help_settings=2131165268;
        public static final int help_settings_title=2131165269;
        public static final int help_win=2131165270;
        public static final int help_win_title=2131165271;
        public static final int highlightGroup=2131165272;
        /**
         * home, homeAsUp, homeScreenBottomBanner and home_help_button run from 2131165273 to
         * 2131165276 because 'A' (65) < 'S' (83) < '_' (95).
         */
        public static final int home=2131165273;
        public static final int homeAsUp=2131165274;
        public static final int homeScreenBottomBanner=2131165275;
        public static final int home_help_button=2131165276;
        public static final int humanButton=2131165277;
        public static final int humanScreenBottomBanner=2131165278;
        public static final int human_activity_help=2131165279;
        public static final int human_scroll=2131165280;
        public static final int icon=2131165281;
        public static final int icon_group=2131165282;
        public static final int ifRoom=2131165283;
        public static final int image=2131165284;
        public static final int info=2131165285;
        public static final int italic=2131165286;
        public static final int jump_start_scroll=2131165287;
        /**
         * line1 and line3 are adjacent at 2131165288 and 2131165289, since this class has no
         * line2; consecutive values do not imply consecutive digits in the names.
         */
        public static final int line1=2131165288;
        public static final int line3=2131165289;
        public static final int listMode=2131165290;
        public static final int list_item=2131165291;
        public static final int loadGameButton=2131165292;
        public static final int local_settings_help=2131165293;
        public static final int local_settings_match=2131165294;
        public static final int matchRecordTable=2131165295;
        public static final int media_actions=2131165296;
        public static final int message=2131165297;
        public static final int middle=2131165298;
        public static final int moveGroup=2131165299;
        public static final int multiply=2131165300;
        public static final int name_black=2131165301;
        public static final int name_white=2131165302;
        public static final int networkButton=2131165303;
        public static final int never=2131165304;
        public static final int new_game_button=2131165305;
        public static final int nextBoardSize=2131165306;
        public static final int none=2131165307;
        public static final int normal=2131165308;
        public static final int notification_background=2131165309;
        public static final int notification_main_column=2131165310;
        public static final int notification_main_column_container=2131165311;
        public static final int packed=2131165312;
        public static final int parent=2131165313;
        public static final int parentPanel=2131165314;
        public static final int previousBoardSize=2131165315;
        public static final int progress_circular=2131165316;
        public static final int progress_horizontal=2131165317;
        /**
         * radio precedes every longer radio name because it is their prefix; radioButtonBlack and
         * radioButtonWhite first differ at 'B' and 'W', which gives them 2131165319 and
         * 2131165320.
         */
        public static final int radio=2131165318;
        public static final int radioButtonBlack=2131165319;
        public static final int radioButtonWhite=2131165320;
        public static final int radioCoordsNo=2131165321;
        public static final int radioCoordsYes=2131165322;
        public static final int radioDrag=2131165323;
        public static final int radioHighlightNo=2131165324;
        public static final int radioHighlightYes=2131165325;
        public static final int radioTap=2131165326;
        public static final int resultMessage=2131165327;
        public static final int right_icon=2131165328;
        public static final int right_side=2131165329;
        public static final int saveGameLayout=2131165330;
        public static final int save_game_button=2131165331;
        /**
         * screen (2131165332) comes before scrollIndicatorDown because at the fourth character 'e'
         * is below 'o'; Down precedes Up because 'D' is below 'U'.
         */
        public static final int screen=2131165332;
        public static final int scrollIndicatorDown=2131165333;
        public static final int scrollIndicatorUp=2131165334;
        public static final int scrollView=2131165335;
        public static final int search_badge=2131165336;
        public static final int search_bar=2131165337;
        public static final int search_button=2131165338;
        public static final int search_close_btn=2131165339;
        public static final int search_edit_frame=2131165340;
        public static final int search_go_btn=2131165341;
        public static final int search_mag_icon=2131165342;
        public static final int search_plate=2131165343;
        public static final int search_src_text=2131165344;
        public static final int search_voice_btn=2131165345;
        public static final int select_dialog_listview=2131165346;
        public static final int shortcut=2131165347;
        public static final int showCustom=2131165348;
        public static final int showHome=2131165349;
        public static final int showTitle=2131165350;
        public static final int spacer=2131165351;
        public static final int split_action_bar=2131165352;
        public static final int spread=2131165353;
        public static final int spread_inside=2131165354;
        /**
         * src_atop, src_in and src_over take 2131165355 to 2131165357, ordered by their first
         * differing letter, a < i < o.
         */
        public static final int src_atop=2131165355;
        public static final int src_in=2131165356;
        public static final int src_over=2131165357;
        public static final int startButton=2131165358;
        public static final int status_bar_latest_event_content=2131165359;
        public static final int submenuarrow=2131165360;
        public static final int submit_area=2131165361;
        public static final int tabMode=2131165362;
        public static final int tableFooter=2131165363;
        public static final int tableTitle=2131165364;
        /**
         * text2 sits between text and textSpacerNoButtons because the digit '2' (50) is below 'S'
         * (83).
         */
        public static final int text=2131165365;
        public static final int text2=2131165366;
        public static final int textSpacerNoButtons=2131165367;
        public static final int textSpacerNoTitle=2131165368;
        public static final int time=2131165369;
        /**
         * title (2131165370) precedes titleDividerNoCustom and title_template, and top follows
         * every title name because at the third character 'p' is above 'i'.
         */
        public static final int title=2131165370;
        public static final int titleDividerNoCustom=2131165371;
        public static final int title_template=2131165372;
        public static final int top=2131165373;
        public static final int topPanel=2131165374;
        public static final int uniform=2131165375;
        public static final int up=2131165376;
        public static final int useLogo=2131165377;
        public static final int whiteClock=2131165378;
        public static final int white_time=2131165379;
        public static final int white_time_limit=2131165380;
        public static final int withText=2131165381;
        /**
         * The list ends with wrap and wrap_content at 2131165382 and 2131165383; the last is the
         * highest value, 199 above ALT.
         */
        public static final int wrap=2131165382;
        public static final int wrap_content=2131165383;
    }
}
