package bralevex.gpsweblink;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int ctx_menu=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int linksListView=0x7f070006;
        public static final int location=0x7f070002;
        public static final int location_info=0x7f070005;
        public static final int menu_add_link=0x7f07000c;
        public static final int menu_add_predefined=0x7f07000e;
        public static final int menu_exit=0x7f07000d;
        public static final int output=0x7f070004;
        public static final int output2=0x7f070003;
        public static final int tableLayout1=0x7f070001;
        public static final int webLink=0x7f070000;
        public static final int weblink_editor_add=0x7f070009;
        public static final int weblink_editor_cancel=0x7f07000b;
        public static final int weblink_editor_save=0x7f07000a;
        public static final int weblink_editor_url=0x7f070008;
        public static final int weblink_editor_urlname=0x7f070007;
    }
    public static final class layout {
        public static final int dialog_list_item=0x7f030000;
        public static final int list_item=0x7f030001;
        public static final int main=0x7f030002;
        public static final int weblink_editor=0x7f030003;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
        public static final int weblink_menu=0x7f060001;
    }
    public static final class string {
        public static final int achive_location_dialog_message=0x7f050002;
        public static final int app_name=0x7f050001;
        public static final int ctxmenu_delete=0x7f050012;
        public static final int ctxmenu_edit=0x7f050011;
        public static final int ctxmenu_open=0x7f050010;
        public static final int ctxmenu_title=0x7f05000f;
        public static final int hello=0x7f050000;
        public static final int menu_add_link=0x7f05000b;
        public static final int menu_add_link_shoutrcut=0x7f05000c;
        public static final int menu_exit=0x7f05000d;
        public static final int menu_exit_shoutrcut=0x7f05000e;
        public static final int menu_fillin=0x7f050013;
        public static final int menu_fillin_shoutrcut=0x7f050014;
        public static final int predefined_dialog_title=0x7f050015;
        public static final int weblink_editor_add=0x7f050008;
        public static final int weblink_editor_cancel=0x7f05000a;
        public static final int weblink_editor_help_label=0x7f050004;
        public static final int weblink_editor_help_message=0x7f050005;
        public static final int weblink_editor_save=0x7f050009;
        public static final int weblink_editor_title=0x7f050003;
        public static final int weblink_editor_url_label=0x7f050007;
        public static final int weblink_editor_urlname_label=0x7f050006;
    }
}
