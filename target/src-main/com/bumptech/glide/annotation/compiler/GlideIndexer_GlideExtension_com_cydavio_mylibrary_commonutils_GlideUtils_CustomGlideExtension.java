package com.bumptech.glide.annotation.compiler;

/**
 * Only the class name carries information; the body stays empty.
 */
public class GlideIndexer_GlideExtension_com_cydavio_mylibrary_commonutils_GlideUtils_CustomGlideExtension{
}
