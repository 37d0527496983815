package repository

import com.valdevio.dallalia.shared.model.doctor.DoctorEntity

/**
 * One doctor's profile (name, gender, brief history, photo), looked up by id.
 */
interface DoctorRepository {
    suspend fun getDoctor(doctorId: String): DoctorEntity.Response
}
