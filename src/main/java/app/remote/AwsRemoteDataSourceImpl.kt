package app.remote

import com.valdevio.dallalia.presentation.common.network.UserService
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import kotlinx.coroutines.rx2.await

/**
 * Asks the server's security-token endpoint, the only one there is: the same token serves every
 * document kind, each of which the repository stores on its own.
 */
class AwsRemoteDataSourceImpl(private val userService: UserService) : AwsRemoteDataSource {
    override suspend fun verify(type: AwsRemoteDataSource.DocumentType): AwsSecurityTokenEntity.Response =
        userService.getKmsToken().await().let {
            AwsSecurityTokenEntity.Response(it.accessKeyId, it.secretAccessKey, it.sessionToken, it.expiration)
        }
}
