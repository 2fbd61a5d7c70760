package com.creation

import com.mivolix.mitania.models.BaseRepo

/**
 * Repository held by CreationViewModel for the creation session; it is only cleared with the view model.
 */
class CreationRepo : BaseRepo()
