package org.lannoren.cubethemegenericlw;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int android_icon=0x7f020000;
        public static final int boton_gradient_bg=0x7f020001;
        public static final int boton_gradient_bg_hover=0x7f020002;
        public static final int boton_image_bg=0x7f020003;
        public static final int boton_list_selector=0x7f020004;
        public static final int elegir_temas_gradient_bg=0x7f020005;
        public static final int elegir_temas_gradient_bg_hover=0x7f020006;
        public static final int elegir_temas_image_bg=0x7f020007;
        public static final int elegir_temas_list_selector=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int loading_circle=0x7f02000a;
        public static final int share_icon=0x7f02000b;
        public static final int shop_icon=0x7f02000c;
    }
    public static final class id {
        public static final int boton_desc=0x7f080002;
        public static final int boton_image=0x7f080001;
        public static final int boton_title=0x7f080000;
        public static final int dismiss=0x7f08000c;
        public static final int elegir_temas_desc=0x7f080008;
        public static final int elegir_temas_layout=0x7f080003;
        public static final int elegir_temas_list_image=0x7f080006;
        public static final int elegir_temas_thumbnail=0x7f080005;
        public static final int elegir_temas_title=0x7f080007;
        public static final int linearLayourSImplePopupTxtView=0x7f08000a;
        public static final int linearLayoutMensajeSimplePopup=0x7f080009;
        public static final int mensajeSimplePopupTxtView=0x7f08000b;
        public static final int menu_principal_layout=0x7f08000d;
        public static final int menu_principal_list=0x7f080004;
    }
    public static final class layout {
        public static final int boton_list_row=0x7f030000;
        public static final int elegir_temas=0x7f030001;
        public static final int elegir_temas_list_row=0x7f030002;
        public static final int mensaje_simple_popup=0x7f030003;
        public static final int menu_principal=0x7f030004;
    }
    public static final class raw {
        public static final int dice_1=0x7f050000;
        public static final int dice_2=0x7f050001;
        public static final int dice_3=0x7f050002;
        public static final int dice_4=0x7f050003;
        public static final int dice_5=0x7f050004;
        public static final int dice_6=0x7f050005;
        public static final int dice_background=0x7f050006;
        public static final int nena_1=0x7f050007;
        public static final int nena_2=0x7f050008;
        public static final int nena_3=0x7f050009;
        public static final int nena_4=0x7f05000a;
        public static final int nena_5=0x7f05000b;
        public static final int nena_6=0x7f05000c;
        public static final int nenas_background=0x7f05000d;
        public static final int packages_definition=0x7f05000e;
    }
    public static final class string {
        public static final int adTransparenteDoubleTapParaMover=0x7f060011;
        public static final int adTransparenteHomeParaRemover=0x7f060012;
        public static final int app_name=0x7f060000;
        public static final int cargandoEspere=0x7f060016;
        public static final int compartir=0x7f06000c;
        public static final int compartirContigo=0x7f06000e;
        public static final int compartirDesc=0x7f06000d;
        public static final int compartirEn=0x7f06000b;
        public static final int comprar=0x7f06000f;
        public static final int comprarDesc=0x7f060010;
        public static final int descargarAplicaciones=0x7f060014;
        public static final int descargarAplicacionesDesc=0x7f060015;
        public static final int descartar=0x7f060005;
        public static final int elegirTemas=0x7f060003;
        public static final int elegirTemasDesc=0x7f060004;
        public static final int mensajeHabilitarThemes=0x7f060008;
        public static final int mensajeHabilitarThemesLeadbolt=0x7f060013;
        public static final int mensajeNoAdFill=0x7f06000a;
        public static final int mensajeThemesNoHabilitadoVersionFree=0x7f060009;
        public static final int seleccionarLiveWallpaper=0x7f060006;
        public static final int seleccionarLiveWallpaperDesc=0x7f060007;
        public static final int themeDescription1=0x7f060018;
        public static final int themeDescription2=0x7f06001a;
        public static final int themeName1=0x7f060017;
        public static final int themeName2=0x7f060019;
        public static final int volver=0x7f060002;
        public static final int wallpaperDescription=0x7f060001;
    }
    public static final class style {
        public static final int ThemeTransparente=0x7f070000;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
    }
}
