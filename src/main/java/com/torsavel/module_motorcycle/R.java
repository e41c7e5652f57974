package com.torsavel.module_motorcycle;

/**
 * 模块资源引用类
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_option_button = 2131165619;
        public static int bg_option_button_pressed = 2131165620;
        public static int bg_option_neutral = 2131165624;
        public static int bg_option_correct = 2131165621;
        public static int bg_option_wrong = 2131165628;
        public static int bg_option_view_explanation = 2131165627;
        public static int bg_tab_selected = 2131165637;
        public static int bg_tab_unselected = 2131165639;
        public static int bg_tab_selector = 2131165638;
        public static int bg_question_number_current = 2131165632;
        public static int bg_question_number_correct = 2131165631;
        public static int bg_question_number_wrong = 2131165634;
        public static int bg_question_number_unanswered = 2131165633;
        public static int bg_question_number = 2131165630;
        public static int bg_mode_switch = 2131165618;
        public static int bg_option_study_neutral = 2131165626;
        public static int bg_option_study_correct = 2131165625;
        public static int bg_option_exam_unselected = 2131165623;
        public static int bg_option_exam_selected = 2131165622;
        public static int bg_search_box = 2131165635;
        public static int bg_search_box_focused = 2131165636;
        public static int shape_card_bg = 2131166199;
        public static int shape_button_primary = 2131166196;
        public static int shape_button_secondary = 2131166197;
        public static int shape_button_outline = 2131166195;
        public static int shape_badge_bg = 2131166185;
        public static int shape_countdown_bg = 2131166202;
        public static int bg_progress_badge = 2131165629;
        public static int ripple_clickable = 2131166174;
        public static int ic_search = 2131165692;
        public static int ic_clear = 2131165673;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_motorcycle_main = 2131492907;
        public static int activity_chapter_practice = 2131492895;
        public static int activity_question = 2131492912;
        public static int item_chapter = 2131492966;
        public static int item_question_selector = 2131492977;
        public static int dialog_question_selector = 2131492952;
        public static int item_question_number = 2131492976;
        public static int activity_search = 2131492913;
        public static int item_search_result = 2131492978;
        public static int item_favorite = 2131492971;
        public static int activity_favorite = 2131492902;
        public static int activity_wrong_question = 2131492920;
        public static int activity_exam = 2131492900;
        public static int activity_exam_result = 2131492901;
        public static int item_wrong_question = 2131492987;
    }

    public static final class mipmap {
        private mipmap() {
        }
        public static int icon_page_back = 2131624009;

        public static int icon_star_sel = 2131624035;

        public static int icon_star_unsel = 2131624036;

        public static int image_default = 2131624053;
    }

    public static final class id {
        private id() {
        }

        public static int tvTitle = 2131297269;
        public static int llSubjectTabs = 2131296776;
        public static int tvSubject1 = 2131297258;
        public static int tvSubject4 = 2131297259;
        public static int scrollView = 2131296982;
        public static int recyclerView = 2131296940;
        public static int btnSubject1Practice = 2131296434;
        public static int btnChapterPractice1 = 2131296412;
        public static int btnWrongQuestion1 = 2131296441;
        public static int btnFavorite1 = 2131296422;
        public static int btnSubject1Random = 2131296435;
        public static int tvTotalQuestion1 = 2131297273;
        public static int btnSubject1Exam = 2131296433;
        public static int tvPassRate1 = 2131297231;
        public static int tvMaxScore1 = 2131297213;
        public static int tvPassCount1 = 2131297228;
        public static int btnSubject4Practice = 2131296437;
        public static int btnChapterPractice4 = 2131296413;
        public static int btnWrongQuestion4 = 2131296442;
        public static int btnFavorite4 = 2131296423;
        public static int btnSubject4Random = 2131296438;
        public static int tvTotalQuestion4 = 2131297274;
        public static int btnSubject4Exam = 2131296436;
        public static int tvPassRate4 = 2131297232;
        public static int tvMaxScore4 = 2131297214;
        public static int tvPassCount4 = 2131297229;
        public static int ivQuestionPic = 2131296713;
        public static int tvQuestion = 2131297240;
        public static int llOptions = 2131296768;
        public static int btnPractice = 2131296426;
        public static int llResultInfo = 2131296770;
        public static int tvCorrectCount = 2131297177;
        public static int tvWrongCount = 2131297287;
        public static int tvAnswerStatistics = 2131297160;
        public static int btnQuestionNumber = 2131296428;
        public static int tvModeSwitch = 2131297217;
        public static int llLoading = 2131296766;
        public static int progressBar = 2131296915;
        public static int tvNumber = 2131297221;
        public static int tvType = 2131297277;
        public static int rvQuestionGrid = 2131296967;
        public static int tvCountdown = 2131297179;
        public static int tvProgress = 2131297238;
        public static int btnNext = 2131296424;
        public static int btnSubmit = 2131296439;
        public static int tvProgressInfo = 2131297239;
        public static int llProgress = 2131296769;
        public static int btnBack = 2131296410;
        public static int etSearch = 2131296577;
        public static int ivClear = 2131296693;
        public static int rvSearchResults = 2131296969;
        public static int llEmpty = 2131296762;
        public static int tvEmptyText = 2131297188;
        public static int ivSearchIcon = 2131296717;
        public static int tvChapterName = 2131297169;
        public static int tvQuestionCount = 2131297241;
        public static int ivFavorite = 2131296702;
        public static int cvShowExplanation = 2131296516;
        public static int btnShowExplanation = 2131296432;
        public static int cvExplanation = 2131296515;
        public static int llExplanation = 2131296765;
        public static int tvExplanationLabel = 2131297194;
        public static int tvExplanation = 2131297193;
        public static int tvAnswer = 2131297159;
        public static int tvCount = 2131297178;
        public static int btnClear = 2131296415;
        public static int rvFavorites = 2131296962;
        public static int btnPrevious = 2131296427;
        public static int tvSubject = 2131297257;
        public static int btnWrongQuestions = 2131296443;
        public static int tvCurrentScore = 2131297183;
        public static int tvPassStatus = 2131297233;
        public static int tvAverageScore = 2131297164;
        public static int tvPassCount = 2131297227;
        public static int tvTotalQuestions = 2131297275;
        public static int tvTotalWrongCount = 2131297276;
        public static int btnRetakeExam = 2131296429;
        public static int ivBack = 2131296688;
        public static int rvWrongQuestions = 2131296972;
        public static int btnExam = 2131296421;
        public static int btnSearch = 2131296431;
        public static int tvResultCount = 2131297246;
    }
}
